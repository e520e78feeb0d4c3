/*
 * Lists class material files as rows showing a number, name and size, with controls to download
 * each file or open it once downloaded. An empty list renders one placeholder row. A download is
 * started only when the shared listener reports nothing running, and its progress flows into one
 * shared value. Progress ticks trigger payload-only rebinds that update just the progress bar.
 * Status changes trigger full rebinds. A finished download is recorded through
 * DownloadFilesService, and a tap on a completed row opens it in OpenFileActivity.
 */
package org.almefen.online.ui.docdownload;

import static com.liulishuo.okdownload.StatusUtil.isCompleted;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.StatusUtil.Status;
import com.solnelio.okdownload.utils.DownloadListener;
import com.solnelio.okdownload.utils.OkdownLoadUtils;
import com.solnelio.okdownload.utils.XudeDownloadListener3;
import com.yanzhenjie.permission.AndPermission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.db.service.DownloadFilesService;
import org.almefen.net.response.ClassFileResponseBody.ClassFile;
import org.almefen.online.R;
import org.almefen.online.permission.DefaultPermissionSetting;
import org.almefen.online.permission.DefaultRationale;
import org.almefen.online.ui.doc.OpenFileActivity;

public class ClassDocsMaterialsAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;
    private List<ClassFile> classFiles;
    /**
     * One progress value is shared by every row; partial rebinds copy it into whichever row was
     * notified.
     */
    private int p_process = 0;
    /**
     * All holders share one formatter; each holder's setViewModels reapplies the same pattern to
     * it.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat();
    private final DownloadFilesService downloadFilesService;

    public ClassDocsMaterialsAdapter(Context context, DownloadFilesService downloadFilesService) {
        this.context = context;
        this.downloadFilesService = downloadFilesService;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Creates the list lazily, so callers can fill the returned list directly and then notify the
     * adapter.
     */
    public List<ClassFile> getClassFiles() {
        if (classFiles == null) {
            classFiles = new ArrayList<>();
        }
        return classFiles;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a file row; any other type, here -1, is the placeholder.
        if (viewType != 0) {
            return new DefaultItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_class_docs_default, parent, false));
        } else {
            return new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_class_docs_0, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position, List<Object> payloads) {
        holder.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder appears. With 0 files the count
        // is 1 and the type is -1; with 3 files the count is 3 and every type is 0.
        return getClassFiles().size() > 0 ? getClassFiles().size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getClassFiles().size() > 0 ? 0 : -1;
    }

    class ItemViewHolder0 extends AbstractViewHolder {
        private final Calendar calendar = Calendar.getInstance();

        private TextView number;

        private TextView fileName, fileSize;
        private ImageView downLoad;
        private LinearLayout ll_open_doc;
        private ProgressBar down_laod_progress;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            // A non-empty payload comes only from notifyItemChanged(position, "item"), so only the
            // progress bar is updated, and text and listeners are left as they are.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                down_laod_progress.setProgress(p_process);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            // Pads numbers below 10; position 0 shows "01.", and position 9 shows "10.".
            int displayNumber = position + 1;
            if (displayNumber < 10) {
                number.setText("0" + displayNumber + ".");
            } else {
                number.setText(displayNumber + ".");
            }
            String attpath = getClassFiles().get(position).getAttachmentPath();
            String originalFileName = getClassFiles().get(position).getOriginalFileName();
            // The local name is the original name plus the attachment's extension, dot included;
            // for example, "/f/x9.pdf" with the name "Notes" gives "Notes.pdf". The open handler
            // and addToDownload repeat this derivation, and all three must match for status
            // lookups to find the file.
            int dot = attpath.lastIndexOf('.');
            if ((dot != -1)) {
                String ext = attpath.substring(dot);
                originalFileName += ext;
            }
            Status status = StatusUtil.getStatus(attpath, OkdownLoadUtils.PATH_STUDY_DOCS, originalFileName);
            if (status == Status.COMPLETED) {
                down_laod_progress.setVisibility(View.GONE);
                downLoad.setImageResource(R.drawable.ic_doc_finsh);
                downLoad.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.VISIBLE);
            } else if (status == Status.RUNNING) {
                down_laod_progress.setVisibility(View.VISIBLE);
                downLoad.setVisibility(View.GONE);
                fileSize.setVisibility(View.GONE);
                XudeDownloadListener3.getInstance().setListener(new XudeDownloadListener3.ProcessListener() {
                    @Override
                    public void process(int p, DownloadTask task) {
                        p_process = p;
                        notifyItemChanged(position, "item");
                    }

                    @Override
                    public void finsh(DownloadTask task) {
                        notifyItemChanged(position);
                    }
                });
            } else {
                fileSize.setVisibility(View.VISIBLE);
                down_laod_progress.setVisibility(View.GONE);
                downLoad.setImageResource(R.drawable.ic_doc_download);
                downLoad.setVisibility(View.VISIBLE);
            }
            int pos = position;
            fileName.setText(getClassFiles().get(pos).getOriginalFileName());
            // With the "#.000" pattern, 512 bytes shows "512.000B", 2048 shows "2.000KB", and
            // 1572864 (1.5 × 1048576) shows "1.500MB".
            if (getClassFiles().get(position).getFileSize() < 1024d) {
                fileSize.setText(decimalFormat.format(getClassFiles().get(position).getFileSize()) + "B");
            } else if (getClassFiles().get(position).getFileSize() < 1048576d) {
                fileSize.setText(decimalFormat.format(getClassFiles().get(position).getFileSize() / 1024d) + "KB");
            } else {
                fileSize.setText(decimalFormat.format(getClassFiles().get(position).getFileSize() / 1048576d) + "MB");
            }
            ll_open_doc.setOnClickListener(v -> {
                String attpath1 = getClassFiles().get(position).getAttachmentPath();
                String originalFileName1 = getClassFiles().get(position).getOriginalFileName();
                int dot1 = attpath1.lastIndexOf('.');
                if ((dot1 != -1)) {
                    String ext = attpath1.substring(dot1);
                    originalFileName1 += ext;
                }
                // The reader opens only when the derived file is complete in the study-docs
                // directory; otherwise a toast asks the user to download first.
                if (isCompleted(attpath1, OkdownLoadUtils.PATH_STUDY_DOCS, originalFileName1)) {
                    Intent intent = new Intent(getContext(), OpenFileActivity.class);
                    intent.putExtra("filePaths", OkdownLoadUtils.PATH_STUDY_DOCS + originalFileName1);
                    getContext().startActivity(intent);
                }else {
                    ToastUtils.show(getContext(), "请先下载");
                }
            });
            downLoad.setOnClickListener(v ->
            {
                // Only one download may run at a time. Without write permission, the library's
                // request flow starts the download on grant. If the permission is denied
                // permanently, the settings dialog is shown.
                if (!XudeDownloadListener3.getInstance().isRunning()) {
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.show(getContext(), "此项操作需要读写文件权限");
                        AndPermission.with(getContext())
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .rationale(new DefaultRationale())
                                .onGranted(permissions -> {
                                    addToDownload(position);
                                })
                                .onDenied(permissions -> {
                                    if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                                        DefaultPermissionSetting setting = new DefaultPermissionSetting(getContext());
                                        setting.showSetting(permissions, getContext().getResources().getString(R.string.permission_write_phone));
                                    }
                                }).start();
                    } else {
                        addToDownload(position);
                    }
                } else {
                    ToastUtils.show(getContext(), "请等待其他先下载完成");
                }
            });
        }

        private void addToDownload(int position) {
            String attpath = getClassFiles().get(position).getAttachmentPath();
            String originalFileName = getClassFiles().get(position).getOriginalFileName();
            try {
                int dot = attpath.lastIndexOf('.');
                if ((dot != -1)) {
                    String ext = attpath.substring(dot);
                    originalFileName += ext;
                }
            } catch (Exception e) {

            }
            // An already completed file is skipped without any feedback.
            if (isCompleted(attpath, OkdownLoadUtils.PATH_STUDY_DOCS, originalFileName)) {

            } else {
                // Progress is reset before the start, so the row does not show a value left over
                // from a previous download.
                p_process = 0;
                OkdownLoadUtils.DwonloadFile(attpath, originalFileName, new DownloadListener() {
                    @Override
                    public void onStart(DownloadTask task) {
                        // A full rebind lets the row switch to the running layout.
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onProcess(int p, DownloadTask task) {
                        p_process = p;
                        notifyItemChanged(position, "item");
                    }

                    @Override
                    public void onFinsh(DownloadTask task) {
                        p_process = 0;
                        ClassFile file = getClassFiles().get(position);
                        // The row is recorded with the task's file name and path, the current
                        // time, and the current user's guid. The cast below requires the adapter's
                        // context to be an Activity.
                        downloadFilesService.insert(task.getFilename(), file.getFileSize(), task.getFile().getPath(), file.getCreateTime(), System.currentTimeMillis(),
                                file.getCreatorDisplayName(), file.getCourseName(), file.getCourseId(), SharedPreference.getUserInfo(getContext()).getGuid(), file.getType());
                        ((Activity) getContext()).runOnUiThread(() -> notifyItemChanged(position));
                    }

                    @Override
                    public void onFaild(Exception e) {
                        ((Activity) getContext()).runOnUiThread(() ->
                        {
                            String c = "";
                            // The exact message text is compared, and only that message adds the
                            // network hint to the failure toast.
                            if ("network is not available!".equals(e.getLocalizedMessage())) {
                                c = "，网络异常";
                            }
                            ToastUtils.show(getContext(), "下载失败" + c);
                            notifyItemChanged(position);
                        });
                    }
                });
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            number = itemView.findViewById(R.id.number);
            fileName = itemView.findViewById(R.id.fileName);
            fileSize = itemView.findViewById(R.id.fileSize);
            downLoad = itemView.findViewById(R.id.downLoad);
            ll_open_doc = itemView.findViewById(R.id.ll_open_doc);
            down_laod_progress = itemView.findViewById(R.id.down_laod_progress);
            decimalFormat.applyPattern("#.000");
        }
    }

    /**
     * Placeholder row for an empty list; it binds nothing beyond the base class.
     */
    class DefaultItemViewHolder extends AbstractViewHolder {

        public DefaultItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }
    }
}
