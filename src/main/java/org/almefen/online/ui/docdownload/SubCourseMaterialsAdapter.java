/*
 * Lists course attachment files in a RecyclerView, downloads each one into
 * OkdownLoadUtils.PATH_STUDY_DOCS, and opens it once the download is complete. Each bind builds a
 * local file name from the original name plus the URL's extension. It then asks StatusUtil for the
 * task status under that name and shows a done icon, a progress bar or a download icon. Tapping
 * the download icon checks that no other download is running and that storage permission is held,
 * then addToDownload starts the task. Progress callbacks store the percentage in the adapter-wide
 * p_process and request a payload rebind, which updates only the bar; finish and failure request
 * full rebinds, so the status is read again.
 */
package org.almefen.online.ui.docdownload;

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
import org.almefen.net.response.ClassFileResponseBody;
import org.almefen.online.R;
import org.almefen.online.permission.DefaultPermissionSetting;
import org.almefen.online.permission.DefaultRationale;
import org.almefen.online.ui.doc.OpenFileActivity;

public class SubCourseMaterialsAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;
    /**
     * Starts empty; callers fill the list returned by getFiles, since getItemCount and every bind
     * read this same list.
     */
    private List<ClassFileResponseBody.ClassFile> files = new ArrayList<>();
    /**
     * A single progress value shared by all rows; whichever row gets a payload rebind copies it
     * into its bar.
     */
    private int p_process = 0;
    /**
     * Shared by every holder; its pattern is set in setViewModels before any size is formatted.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat();
    private final DownloadFilesService downloadFilesService;

    public SubCourseMaterialsAdapter(Context context, DownloadFilesService downloadFilesService) {
        this.context = context;
        this.downloadFilesService = downloadFilesService;
    }

    public Context getContext() {
        return context;
    }

    public List<ClassFileResponseBody.ClassFile> getFiles() {
        return files;
    }

    /**
     * Replaces both slash kinds so a name such as "A/B.pdf" becomes "A_B.pdf" and stays a single
     * file name inside the download folder.
     */
    private static String toLocalFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }


    /**
     * getItemViewType is not overridden, so RecyclerView's default type 0 is the only one used;
     * any other type would return a null holder.
     */
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view0 = LayoutInflater.from(getContext()).inflate(R.layout.item_sub_course_0, parent, false);
                holder = new ItemViewHolder0(view0);
                break;
            default:
        }
        return holder;
    }




    /**
     * When a payload is present, the holder updates only the progress bar instead of rebinding the
     * whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        // The count follows the live list from getFiles.
        return getFiles().size();
    }


    class ItemViewHolder0 extends AbstractViewHolder {

        private ImageView downLoad;
        private TextView number;
        private TextView fileName;
        private TextView fileSize;
        private final Calendar calendar = Calendar.getInstance();
        private LinearLayout ll_doc;
        private ProgressBar down_laod_progress;

        public ItemViewHolder0(View view) {
            super(view);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(viewHolder, position, payloads);
            if (payloads.isEmpty()) {
                onBindViewHolder(viewHolder, position);
                // 判断是否下载完成或者未下载过，下载完成修改图标，没下载过就保持不变
            } else {
                // A payload such as "item" from a progress callback applies only p_process; icons,
                // texts and listeners keep their last full bind.
                down_laod_progress.setProgress(p_process);
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            number = itemView.findViewById(R.id.number);
            fileName = itemView.findViewById(R.id.fileName);
            fileSize = itemView.findViewById(R.id.fileSize);
            downLoad = itemView.findViewById(R.id.downLoad);
            ll_doc = itemView.findViewById(R.id.ll_doc);
            down_laod_progress = itemView.findViewById(R.id.down_laod_progress);
            // Reapplied each time a holder sets up its views; because the formatter is shared, all
            // rows use the same three-decimal pattern.
            decimalFormat.applyPattern("#.000");

        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            int num = position + 1;
            // Pads single digits, so position 0 shows "01." and position 11 shows "12.".
            if (num < 10) number.setText("0" + num + ".");
            else number.setText(num + ".");
            final String mUrl =getFiles().get(position).getAttachmentPath();
            final String mName = getFiles().get(position).getOriginalFileName();

            String substring = "";
            // Takes the extension from the last dot in the URL. For example, name "Notes" with URL
            // ".../x.pdf" gives "Notes.pdf"; if the URL has no dot, no extension is added.
            int i = mUrl.lastIndexOf('.');
            if (i != -1) {
                substring = mUrl.substring(i);
            }
            String localName = toLocalFileName(mName + substring);
            // The URL, folder and local name must match the ones used by the click handler and
            // addToDownload, or the status lookups would not find the same task.
            final StatusUtil.Status status = StatusUtil.getStatus(mUrl, OkdownLoadUtils.PATH_STUDY_DOCS, localName);

            if (status == StatusUtil.Status.COMPLETED) {//下载已完成，显示完成图标
                down_laod_progress.setVisibility(View.GONE);
                downLoad.setImageResource(R.drawable.ic_doc_finsh);
                downLoad.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.VISIBLE);
            } else if (status == StatusUtil.Status.RUNNING) {//正在下载，显示进度条
                down_laod_progress.setVisibility(View.VISIBLE);
                downLoad.setVisibility(View.GONE);
                fileSize.setVisibility(View.GONE);
                // Progress requests a payload rebind of this position; finsh requests a full
                // rebind, so the status is queried again and the done or download icon replaces
                // the bar.
                XudeDownloadListener3.getInstance().setListener(new XudeDownloadListener3.ProcessListener() {
                    @Override
                    public void process(int process, DownloadTask task) {
                        p_process = process;
                        notifyItemChanged(position,"item");
                    }

                    @Override
                    public void finsh(DownloadTask task) {
                        notifyItemChanged(position);
                    }
                });
            } else {//其它状态，设置为默认状态
                fileSize.setVisibility(View.VISIBLE);
                down_laod_progress.setVisibility(View.GONE);
                downLoad.setImageResource(R.drawable.ic_doc_download);
                downLoad.setVisibility(View.VISIBLE);

            }


            // The name is rebuilt the same way as above when the row is clicked; the file opens
            // only if its download has completed, and otherwise a toast asks the user to download
            // first.
            ll_doc.setOnClickListener(e -> {
                final String mName1 = getFiles().get(position).getOriginalFileName();
                String substring1 = "";
                int i1 = mUrl.lastIndexOf('.');
                if (i1 != -1) {
                    substring1 = mUrl.substring(i1);
                }
                String fileName1 = toLocalFileName(mName1 + substring1);

                if (StatusUtil.isCompleted(mUrl, OkdownLoadUtils.PATH_STUDY_DOCS, fileName1)) {
                    Intent intent = new Intent(getContext(), OpenFileActivity.class);
                    // The folder and file name are joined by plain string concatenation.
                    intent.putExtra("filePaths", OkdownLoadUtils.PATH_STUDY_DOCS + fileName1);
                    getContext().startActivity(intent);
                } else {
                    ToastUtils.show(getContext(), "请先下载");
                }
            });


            fileName.setText(getFiles().get(position).getOriginalFileName());
            // 1048576 is 1024×1024. For example, a size of 2048 is at least 1024 but below
            // 1048576, so it shows as 2048/1024 formatted with "#.000", giving "2.000KB".
            if (getFiles().get(position).getFileSize() < 1024) {
                fileSize.setText(decimalFormat.format(getFiles().get(position).getFileSize()) + "B");
            } else if (getFiles().get(position).getFileSize() < 1048576) {
                fileSize.setText(decimalFormat.format(getFiles().get(position).getFileSize() / 1024) + "KB");
            } else {
                fileSize.setText(decimalFormat.format(getFiles().get(position).getFileSize() / 1048576) + "MB");
            }
            downLoad.setOnClickListener(e -> {


                // Only one download at a time: a tap while the shared listener reports running
                // shows a wait toast instead.
                if (!XudeDownloadListener3.getInstance().isRunning()) {
                    // Without write permission, AndPermission asks for it; a grant starts the
                    // download, and a permanent denial opens the settings page.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.show(getContext(), "此项操作需要读写文件权限");
                        AndPermission.with(getContext()).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).rationale(new DefaultRationale())
                                .onGranted(permissions -> {
                                    // 授权成功
                                    addToDownload(position);
                                }).onDenied(permissions -> {
                            // 是否有不再提示并拒绝的权限。
                            if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                                // 打开权限设置页
                                new DefaultPermissionSetting(getContext())
                                        .showSetting(permissions, getContext().getResources().getString(R.string.permission_write_phone));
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

        /**
         * Does nothing if the file is already complete under the derived name; otherwise it starts
         * the download with callbacks tied to this position.
         */
        private void addToDownload(int position) {
            final String mUrl =getFiles().get(position).getAttachmentPath();
            final String mName = getFiles().get(position).getOriginalFileName();
            String substring = "";
            try {
                int i = mUrl.lastIndexOf('.');
                if (i != -1) {
                    substring = mUrl.substring(i);
                }
            } catch (Exception e) {
            }
            String fileName = toLocalFileName(mName + substring);

            if ((StatusUtil.isCompleted(mUrl, OkdownLoadUtils.PATH_STUDY_DOCS, fileName))) {

            } else {

                // Reset so the bar does not begin at a previous download's value.
                p_process = 0;

                OkdownLoadUtils.DwonloadFile(mUrl, fileName, new DownloadListener() {
                    @Override //開始下载
                    public void onStart(DownloadTask task) {
                        // A full rebind reads the status again, so once the task counts as running
                        // the bar is shown and the progress listener is registered.
                        notifyItemChanged(position);
                    }

                    @Override //下载中
                    public void onProcess(int process, DownloadTask task) {
                        p_process = process;
                        notifyItemChanged(position,"item");
                    }

                    @Override  //下载完成
                    public void onFinsh(DownloadTask task) {
                        p_process = 0;
                        ClassFileResponseBody.ClassFile file = getFiles().get(position);
                        // Records the finished file with its metadata, the task's stored name and
                        // path, and the current user's guid; the UI update after it needs
                        // getContext to be an Activity.
                        downloadFilesService.insert(task.getFilename(), file.getFileSize(), task.getFile().getPath(), file.getCreateTime(), System.currentTimeMillis(),
                                file.getCreatorDisplayName(), file.getCourseName(), file.getCourseId(), SharedPreference.getUserInfo(getContext()).getGuid(), file.getType());
                        ((Activity) getContext()).runOnUiThread(() -> {
                            notifyItemChanged(position);
                        });

                    }

                    @Override //异常
                    public void onFaild(Exception e) {
                        ((Activity) getContext()).runOnUiThread(() -> {
                            // Adds the network note only when the message exactly matches that
                            // text; a null message just gives the plain failure toast.
                            String msg = "network is not available!".equals(e.getLocalizedMessage()) ? "，网络异常" : "";
                            ToastUtils.show(getContext(), "下载失败" + msg);
                            notifyItemChanged(position);
                        });
                    }
                });

            }
        }


    }
}
