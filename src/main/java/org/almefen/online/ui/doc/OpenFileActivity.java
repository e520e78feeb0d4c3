/*
 * Displays a local document in a Tencent X5 TbsReaderView placed inside a container, taking the
 * path from the "filePaths" intent extra. Tapping the subtitle sends the file to WeChat's share
 * screen when WeChat is installed. onCreate starts X5 environment initialisation and then builds
 * the reader at once. onDestroy stops the reader and detaches it from the container. The SDK
 * callbacks this activity implements have empty bodies.
 */
package org.almefen.online.ui.doc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;

import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.WindowUtil;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

public class OpenFileActivity extends BaseActivity implements ValueCallback<String>, QbSdk.PreInitCallback {
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_file);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The activity passes itself as the init callback; because those callbacks do nothing, the
        // reader is built without waiting for init to finish.
        QbSdk.initX5Environment(this, this);
        getViewHolder().setViewModels();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the item is still passed on to super.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getViewHolder() creates a holder if none exists yet. The reader is stopped and removed
        // only when both it and its container were set up, and the field is then cleared.
        if (getViewHolder().tbsReaderView != null && getViewHolder().line_view != null) {
            getViewHolder().tbsReaderView.onStop();
            getViewHolder().line_view.removeAllViews();
            getViewHolder().tbsReaderView = null;
        }
    }

    @Override
    public void onViewInitFinished(boolean b) {

    }

    @Override
    public void onCoreInitFinished() {

    }

    @Override
    public void onReceiveValue(String s) {

    }

    private class ViewHolder {
        private TbsReaderView tbsReaderView;
        private Context context;
        private TextView title, tv_sub_title;
        private LinearLayout line_view;
        private String filePath;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            title = findViewById(R.id.title);
            tv_sub_title = findViewById(R.id.tv_sub_title);
            // All reader callback actions are ignored.
            tbsReaderView = new TbsReaderView(getContext(), new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer integer, Object o, Object o1) {

                }
            });
            tv_sub_title.setVisibility(View.VISIBLE);
            title.setText("学习资料");
            tv_sub_title.setText("转发到微信");
            line_view = findViewById(R.id.line_view);
            line_view.removeAllViews();
            line_view.addView(tbsReaderView);
            // The shown adapter passes its download directory plus the file name here. If the
            // extra is missing, new File(null) throws a NullPointerException.
            filePath = getIntent().getStringExtra("filePaths");
            File file = new File(filePath);
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getPath());
            // The reader receives the external storage root as its temp path.
            bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
            // preOpen is given the file extension, and openFile runs only if it returns true;
            // otherwise the container shows an empty reader.
            if (tbsReaderView.preOpen(getFileType(file.toString()), false)) {
                tbsReaderView.openFile(bundle);
            }
            tv_sub_title.setOnClickListener(v ->
            {
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                // The installed check comes first, so the explicit share intent is only sent when
                // the WeChat app is present; otherwise a toast is shown.
                boolean bRet = iwxapi.isWXAppInstalled();
                if (bRet) {
                    shareToFriend(new File(filePath));

                } else {
                    ToastUtils.show(getContext(), "没有安装微信");
                }
            });
        }

        /**
         * Returns the text after the last dot, or "" for a null, empty or dot-free path; for
         * example, "/docs/report.final.docx" gives "docx", and "/docs/readme" gives "".
         */
        private String getFileType(String path) {
            String type = "";
            if (TextUtils.isEmpty(path)) {
                return type;
            }
            int dot = path.lastIndexOf('.');
            if (dot <= -1) {
                return type;
            }
            type = path.substring(dot + 1);
            return type;
        }

        private void shareToFriend(File file) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                }
                Intent intent = new Intent();
                // An explicit component targets WeChat's share activity directly. Any exception
                // from startActivity, such as ActivityNotFoundException, is caught and dropped
                // without notice.
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setDataAndType(Uri.fromFile(file), "application/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
