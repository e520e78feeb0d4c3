/*
 * Implements the account settings screen: it shows the cached avatar, nickname and phone number,
 * links to the nickname and password screens, changes the avatar and binds or unbinds WeChat
 * login. The avatar change is a chain of activity results. goToPhoto starts the camera or gallery,
 * onActivityResult sends the image to startPhotoZoom, and the crop result triggers uplodFile. That
 * saves a file for uploadAvatar, whose returned URL is saved to the profile by updaImage. The
 * fields contentUri and uritempFile carry image URIs between these callbacks, so each step depends
 * on the one before having set them. WeChat binding starts an auth request, receives the unionid
 * through a broadcast receiver registered once per holder, and then calls the bind endpoint. Each
 * server success is mirrored into the cached UserInfo in SharedPreference.
 */
package org.almefen.online.ui.acount;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.ActivityUtil;
import org.almefen.commons.util.GlideUtil;
import org.almefen.commons.util.PermissionManager;
import org.almefen.commons.util.PhoneUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.BaseResponse;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.BindUnionidRequestBody;
import org.almefen.net.request.DelUnionidRequestBody;
import org.almefen.net.request.UpYunRequestBody;
import org.almefen.net.request.UpdateUserRequestBody;
import org.almefen.net.response.UpYunResponseBody;
import org.almefen.net.response.UpdateUserResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.SHA;
import org.almefen.net.util.StringUtil;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.ui.changepass.ChangePasswordActivity;
import org.almefen.online.ui.signin.WeChatLoginReceiver;
import org.almefen.online.util.CutPictureUtils;
import org.almefen.online.util.DialogUtils;
import org.almefen.online.util.Imageutil;
import org.almefen.online.util.JsonUtils;

/**
 * Activity that owns the toolbar, the activity-result dispatch, cropping and the file save; all
 * view binding and network calls sit in the inner ViewHolder.
 */
public class AcountActivity extends BaseActivity {

    /**
     * Created lazily by getViewHolder, which the first onResume always calls. onActivityResult and
     * uplodFile then read this field directly rather than through the getter.
     */
    private ViewHolder viewHolder;
    /**
     * Camera output URI built through FileProvider on Android N and later; the PHOTO_PZ branch of
     * onActivityResult reads it back to start the crop.
     */
    private Uri contentUri;
    /**
     * Request codes dispatched in onActivityResult: PHOTO_TK (0) is the gallery pick, PHOTO_PZ (1)
     * is the camera capture and PHOTO_CLIP (2) is the crop result.
     */
    private static final int PHOTO_PZ = 1;

    /**
     * 定义图片上传标记
     */
    private static final int PHOTO_TK = 0;
    private static final int PHOTO_CLIP = 2;
    /**
     * 定义上传文件相关的属性
     */
    private Uri uritempFile;

    /**
     * Sets up only the toolbar; views are looked up and filled in onResume, so they are refreshed
     * each time the screen returns to the front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acount);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(AcountActivity.this, toolbar);
        // The action bar title is blanked because setViewModels writes the screen title into the
        // layout's own title TextView.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on every resume refreshes the nickname and avatar after UpdateNickNameActivity
        // returns. Click listeners are simply replaced, and inflatWechat guards itself so its
        // receiver is registered only once.
        getViewHolder().setViewModels();
    }

    public ViewHolder getViewHolder() {
        if (null == viewHolder) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver stays null until inflatWechat has run, so it is unregistered only if it was
        // registered.
        if (getViewHolder().weChatLoginReceiver != null) {
            unregisterReceiver(getViewHolder().weChatLoginReceiver);
        }
    }

    /**
     * Holds the views and the WeChat binding state, and runs the network calls; it uses the outer
     * activity for findViewById, runOnUiThread and startActivityForResult.
     */
    private class ViewHolder {
        private Context context;

        private TextView title;
        private TextView tv_sub_title;
        private RelativeLayout rl_mine_upload;
        private RelativeLayout rl_mine_name;
        private ImageView iv_header;
        private TextView tv_name;
        private TextView tv_phone;
        private RelativeLayout rl_mine_update;
        private RelativeLayout rl_mine_wx;//微信
        private TextView tv_name_wx;
        /**
         * Chooses what a tap on the WeChat row does: true asks to unbind, false starts
         * authorization. It comes from the cached unionid and is updated after each server
         * success.
         */
        private boolean isWXLogin = false;
        /**
         * Makes inflatWechat run its setup only on the first onResume, so the receiver is not
         * registered twice.
         */
        private boolean isFirst = true;//true是初始化微信
        private WeChatLoginReceiver weChatLoginReceiver;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Looks up the views, fills them from the cached UserInfo and attaches the click handlers.
         */
        private void setViewModels() {
            title = (TextView) findViewById(R.id.title);
            tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
            title.setText(getResources().getString(R.string.title_activity_acount));
            tv_sub_title.setVisibility(View.GONE);

            rl_mine_upload = (RelativeLayout) findViewById(R.id.rl_mine_upload);
            rl_mine_name = (RelativeLayout) findViewById(R.id.rl_mine_name);
            iv_header = (ImageView) findViewById(R.id.iv_header);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_phone = (TextView) findViewById(R.id.tv_phone);
            rl_mine_update = (RelativeLayout) findViewById(R.id.rl_mine_update);
            rl_mine_wx = (RelativeLayout) findViewById(R.id.rl_mine_wx);
            tv_name_wx = (TextView) findViewById(R.id.tv_name_wx);
            GlideUtil.load(getContext(), "https:" + SharedPreference.getUserInfo(getContext()).getFace_img(), R.drawable.ic_mine_header, iv_header);
            tv_phone.setText(SharedPreference.getUserInfo(getContext()).getMobile());
            tv_name.setText(SharedPreference.getUserInfo(getContext()).getDisplay_name());

            rl_mine_name.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(getContext(), UpdateNickNameActivity.class);
                ActivityUtil.startActivity(getContext(), intent);
            });

            rl_mine_update.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(getContext(), ChangePasswordActivity.class);
                intent.putExtra("page_type", 1);
                ActivityUtil.startActivity(getContext(), intent);
            });

            // Needs storage permission first. While flag_auth_photo is 0 or less, a consent dialog
            // is shown once; confirming sets the flag to 1 in the cache before opening the photo
            // chooser.
            rl_mine_upload.setOnClickListener(v -> {
                if (PermissionManager.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (SharedPreference.getUserInfo(context).getFlag_auth_photo() <= 0) {
                        DialogUtils.photoAuthDialog(AcountActivity.this, inter -> {
                            //更改首次使用标记
                            SharedPreference.setUserInfo(context, SharedPreference.getUserInfo(context).setFlag_auth_photo(1));
                            goToPhoto();
                        });
                    } else {
                        goToPhoto();
                    }
                } else {
                    //请求权限
                    PermissionManager.requestPermissions(getContext(), PhoneUtil.EXTERNALSTORAGECODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            inflatWechat();
            // When bound, a confirm dialog leads to cancalWxLogin. Otherwise an auth request is
            // sent only if the WeChat app is installed; the reply comes back later as a broadcast
            // that inflatWechat handles.
            rl_mine_wx.setOnClickListener(view -> {
                if (isWXLogin) {
                    DialogUtils.dialogExit(AcountActivity.this, "解除绑定", "确定要解除与微信的绑定吗?", "取消", "确定",
                            () -> {
                                cancalWxLogin();
                            }, null);
                } else {
                    String APP_ID = "YOUR_WECHAT_APP_ID"; // 应用 ID
                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), APP_ID, false);
                    if (api.isWXAppInstalled()) {
                        requestWeChatAuth(api);
                    } else {
                        ToastUtils.show(getContext(), "没有安装微信");
                    }
                }
            });
        }

        /**
         * 拍照
         */
        private void goToPhoto() {
            // The first callback is the camera choice and the second is the gallery choice; both
            // start an activity whose result is handled in onActivityResult.
            DialogUtils.takePotoDialog(AcountActivity.this, () -> {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            contentUri = FileProvider.getUriForFile(AcountActivity.this, "org.almefen.online.fileProvider", new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                        }
                        // The capture intent is built before the camera permission check. If the
                        // permission is missing, it is requested with code 102 and the capture is
                        // not started on this tap.
                        if (PermissionManager.checkSelfPermission(getContext(), Manifest.permission.CAMERA)) {
                            startActivityForResult(intent, PHOTO_PZ);
                        } else {
                            //请求权限
                            PermissionManager.requestPermissions(getContext(), 102, Manifest.permission.CAMERA);
                        }
                    }, () -> {
                        // Gallery pick limited to images from the internal media store; the result
                        // arrives as PHOTO_TK.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, PHOTO_TK);
                    }
            );
        }

        /**
         * Sets the bind label and state from whether a unionid is cached, then registers the
         * receiver for WeChat login results.
         */
        private void inflatWechat() {
            if (!isFirst) {
                return;
            }
            isFirst = false;
            if (TextUtils.isEmpty(SharedPreference.getUserInfo(getContext()).getWx_unionid())) {
                tv_name_wx.setText("绑定后可使用微信登录");
                isWXLogin = false;
            } else {
                isWXLogin = true;
                tv_name_wx.setText("已绑定");
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(WeChatLoginReceiver.ACTION_WECHATLOGIN_RESULT);
            weChatLoginReceiver = new WeChatLoginReceiver();
            registerReceiver(weChatLoginReceiver, filter);
            // The listener may run off the main thread, so binding is posted to the UI thread.
            // bindWxLogin ignores a missing or empty unionid.
            weChatLoginReceiver.setOnPayResultListener(intent ->
                    runOnUiThread(() -> bindWxLogin(intent.getStringExtra("unionid"))));
        }

        /**
         * The state is a random 64-bit value in hex; for example, 255 gives "ff", and a negative
         * value gives 16 hex digits in two's complement. Any exception from building or sending
         * the request is only printed.
         */
        private void requestWeChatAuth(IWXAPI api) {
            try {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";//这里填写固定字符串
                long state = new SecureRandom().nextLong();
                req.state = Long.toHexString(state);
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 取消绑定微信
         */
        private void cancalWxLogin() {
            VCProgressDialog.show(getContext(), null);
            DelUnionidRequestBody.Builder builder = new DelUnionidRequestBody.Builder();
            builder.setGuid(SharedPreference.getUserInfo(getContext()).getGuid());
            builder.setClientId("0003");
            builder.signPhp();
            try {
                Map map = new HashMap();
                try {
                    map.put("clientId", builder.getClientId());
                    map.put("stamp", builder.getStamp() + "");
                    map.put("sign", builder.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpRequest.delUnionid(JsonUtils.getHeaderMap(getApplicationContext(), map), builder.create(), new Request.ResultCakllBack<BaseResponse>(getContext()) {
                    @Override
                    public void success(BaseResponse result) {
                        runOnUiThread(() -> {
                            // Only status 200 counts as unbound. The cached unionid is then
                            // cleared, so inflatWechat on a later screen creation shows the
                            // unbound label; any other status shows the server message.
                            if (result.getStatusCode() == 200) {
                                ToastUtils.show(ViewHolder.this.getContext(), "已解除绑定");
                                tv_name_wx.setText("绑定后可使用微信登录");
                                isWXLogin = false;
                                SharedPreference.setUserInfo(getContext(), SharedPreference.getUserInfo(getContext()).setWx_unionid(""));
                            } else {
                                ToastUtils.show(ViewHolder.this.getContext(), result.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onResponse(BaseResponse result) {
                        runOnUiThread(() -> VCProgressDialog.dismiss());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns before showing any dialog when the broadcast carried no unionid; otherwise it
         * follows the same sign, header and callback pattern as cancalWxLogin.
         */
        private void bindWxLogin(String unionid) {
            if (TextUtils.isEmpty(unionid)) {
                return;
            }
            VCProgressDialog.show(getContext(), null);
            BindUnionidRequestBody.Builder builder = new BindUnionidRequestBody.Builder();
            builder.setGuid(SharedPreference.getUserInfo(getContext()).getGuid());
            builder.setUnionid(unionid);
            builder.setClientId("0003");
            builder.signPhp();
            try {
                Map map = new HashMap();
                try {
                    map.put("clientId", builder.getClientId());
                    map.put("stamp", builder.getStamp() + "");
                    map.put("sign", builder.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpRequest.bindUnionid(JsonUtils.getHeaderMap(getApplicationContext(), map), builder.create(), new Request.ResultCakllBack<BaseResponse>(getContext()) {
                    @Override
                    public void success(BaseResponse result) {
                        runOnUiThread(() -> {
                            if (result.getStatusCode() == 200) {
                                ToastUtils.show(ViewHolder.this.getContext(), "绑定成功");
                                tv_name_wx.setText("已绑定");
                                isWXLogin = true;
                                // Caches the new unionid so the bound state survives a restart of
                                // this screen.
                                SharedPreference.setUserInfo(getContext(), SharedPreference.getUserInfo(getContext()).setWx_unionid(unionid));
                            } else {
                                ToastUtils.show(ViewHolder.this.getContext(), result.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onResponse(BaseResponse result) {
                        runOnUiThread(() -> VCProgressDialog.dismiss());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Uploads the cropped file under category "face". The TreeMap keeps keys sorted, so the
         * signed string always lists code before upfile. The stamp is whole seconds; for example,
         * 12345678 ms gives "12345". No progress dialog is shown here.
         */
        private void uploadAvatar(File file) {
            //上传头像文件，文件类别为face
            final UpYunRequestBody upYunRequestBody = new UpYunRequestBody();
            upYunRequestBody.setCode("face");
            upYunRequestBody.setUpfile(file);
            //签名
            final TreeMap<String, String> map = new TreeMap<>();
            map.put("code", "face");
            map.put("upfile", file.getName());
            String sign = SHA.SHA1(StringUtil.concactPhp(map));
            //构造公共参数
            Map params = new HashMap();
            long time = Calendar.getInstance().getTimeInMillis() / 1000;
            try {
                params.put("clientId", "003");
                params.put("stamp", time + "");
                params.put("sign", sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HttpRequest.requestForNewJobByStr(JsonUtils.getHeaderMap(getApplicationContext(), params), file, upYunRequestBody, new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String result) {
                        runOnUiThread(() -> {
                            // The response is parsed on the UI thread, and the element at index 1
                            // of the result list is passed to updaImage as the new avatar URL. Any
                            // non-200 status is ignored without a message.
                            UpYunResponseBody body = JsonUtils.json2Object(result, UpYunResponseBody.class);
                            if (body.getStatusCode() == 200) {
                                updaImage(body.getResult().get(1));
                            }
                        });
                    }

                    @Override
                    public void onResponse(String result) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Saves the uploaded URL as the user's face image. On status 200 it reloads the avatar
         * with the "https:" prefix and writes the URL into the cached UserInfo, which the next
         * setViewModels reads.
         */
        private void updaImage(final String url) {
            VCProgressDialog.show(getContext(), null);
            UpdateUserRequestBody.Builder builder = new UpdateUserRequestBody.Builder();
            builder.setFaceimg(url);
            builder.setGuid(SharedPreference.getUserInfo(AcountActivity.this).getGuid());
            builder.setClientId("0003");
            builder.signPhp();
            try {
                Map map = new HashMap();
                try {
                    map.put("clientId", builder.getClientId());
                    map.put("stamp", builder.getStamp() + "");
                    map.put("sign", builder.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpRequest.updateUserByStr(JsonUtils.getHeaderMap(getApplicationContext(), map), builder.create(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String result) {
                        runOnUiThread(() -> {
                            UpdateUserResponseBody body = JsonUtils.json2Object(result, UpdateUserResponseBody.class);
                            if (body.getStatusCode() == 200) {
                                GlideUtil.load(ViewHolder.this.getContext(), "https:" + url, R.drawable.ic_mine_header, iv_header);
                                //保存头像地址
                                UserInfo user = SharedPreference.getUserInfo(getApplicationContext());
                                user.setFace_img(url);
                                SharedPreference.setUserInfo(getApplicationContext(), user);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String result) {
                        runOnUiThread(() -> VCProgressDialog.dismiss());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes the screen; the call still falls through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera, gallery or crop does nothing.
        if (resultCode == Activity.RESULT_OK) {//0：回退   -1：成功
            switch (requestCode) {//requestCode 0相册返回  1拍照返回   2裁剪后返回
                case PHOTO_TK://本地
                    Uri uri = data.getData();
                    // URIs from these providers are turned into a file path and then into a media
                    // content URI before being given to the crop activity.
                    if (uri.toString().contains("com.miui.gallery.open")
                            || uri.toString().contains("com.google.android")) {
                        //部分手机的uri需要转换为内容uri
                        String path = CutPictureUtils.getRealFilePath(this, uri);
                        uri = CutPictureUtils.getImageContentUri(this, new File(path));
                    }
                    // 启动裁剪
                    startPhotoZoom(uri);
                    break;
                case PHOTO_PZ:
                    // The camera wrote to temp.jpg, reached through the FileProvider URI on
                    // Android N and later or through a file URI before that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        startPhotoZoom(contentUri);
                    } else {
                        startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
                    }
                    break;
                case PHOTO_CLIP:
                    //上传裁剪后的图片
                    uplodFile();
                    RequestOptions bitmapTransform = RequestOptions.circleCropTransform();//圆形
                    Glide.with(this).load(uritempFile).apply(bitmapTransform).into(viewHolder.iv_header);
                    break;
            }
        }
    }

    /**
     * 裁剪
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri("output", uri));
            uritempFile = uri;
        } else {
            uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        //  文件返回，不返回Bitmap
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_CLIP);
    }

    /**
     * Decodes the crop output, runs it through Imageutil.compressImage and writes it as JPEG at
     * quality 100 into the AAc folder under external storage. The file is named by the current
     * millis with a .png suffix, then handed to uploadAvatar. mkdirs also succeeds silently when
     * the folder already exists.
     */
    private void uplodFile() {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
            bitmap = Imageutil.compressImage(bitmap, 100);
            String baseDir = Environment.getExternalStorageDirectory().getPath();
            String fileName = "/AAc";
            String absoluteFileName = baseDir + fileName;
            File file = new File(absoluteFileName);
            Log.e("file", file.getPath());
            file.mkdirs();
            long currentTimeMillis = System.currentTimeMillis();
            File fileNew = new File(file.toString() + "/" + currentTimeMillis + ".png");
            Log.e("fileNew", fileNew.getPath());
            FileOutputStream out = new FileOutputStream(fileNew.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            viewHolder.uploadAvatar(fileNew);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
