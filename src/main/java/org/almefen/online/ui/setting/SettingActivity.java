/*
 * Builds the settings screen: notification switches, document cache cleanup, a version check, and
 * links to about, privacy, account removal and logout. onCreate sets up the toolbar and then calls
 * setViewModels on the lazily created inner ViewHolder. That method looks up the views, sets their
 * initial states from UserPreferences and wires the listeners. Changes to the notify and detail
 * switches go to the push service asynchronously, and the stored config is updated only when the
 * reply allows it. The sound and vibration switches update UserPreferences and the status bar
 * config at once. The version check posts a signed request and then shows either an update dialog
 * or a toast.
 */
package org.almefen.online.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.netease.nim.config.preference.UserPreferences;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.ui.widget.VCProgressDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.solnelio.okdownload.utils.OkdownLoadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.PackageUtil;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.AppUpdateRequestBody;
import org.almefen.net.response.AppUpdateResponBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.about.AboutActivity;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.ui.destoryaccount.DestoryAccountActivity;
import org.almefen.online.ui.privacy.PrivacyActivity;
import org.almefen.online.util.AccountManager;
import org.almefen.online.util.DataCleanManager;
import org.almefen.online.util.DialogUtils;
import org.almefen.online.util.JsonUtils;

public class SettingActivity extends BaseActivity {
    /**
     * Created on the first getViewHolder call; holds the views found by setViewModels.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        // An empty title keeps the action bar blank; the visible title comes from the title view
        // filled in setViewModels.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must follow setContentView, since setViewModels looks up views in this layout.
        getViewHolder().setViewModels();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // The up arrow closes the screen; the super result is still returned for every item.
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

    /**
     * An inner class, so its code calls the activity's findViewById, startActivity and
     * runOnUiThread directly. It also listens to all four switches.
     */
    class ViewHolder implements SwitchButton.OnChangedListener {
        private Context context;
        private TextView title;
        private SwitchButton sw_message_notifi, sw_show_detail, sw_sound, sw_shock;
        private LinearLayout ll_version, ll_about_us, ll_privacy, ll_destory_account;
        private TextView tv_loginout, tv_verstion;
        /*缓存大小*/
        TextView tv_size;
        /**
         * Clickable only while there are cached documents to clear.
         */
        LinearLayout ll_doc_size;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            title = (TextView) findViewById(R.id.title);
            sw_message_notifi = (SwitchButton) findViewById(R.id.sw_message_notifi);
            sw_show_detail = (SwitchButton) findViewById(R.id.sw_show_detail);
            sw_sound = (SwitchButton) findViewById(R.id.sw_sound);
            sw_shock = (SwitchButton) findViewById(R.id.sw_shock);
            ll_version = (LinearLayout) findViewById(R.id.ll_version);
            tv_loginout = (TextView) findViewById(R.id.tv_loginout);
            ll_about_us = (LinearLayout) findViewById(R.id.ll_about_us);
            ll_doc_size = (LinearLayout) findViewById(R.id.ll_doc_size);
            tv_size = (TextView) findViewById(R.id.tv_size);
            ll_privacy = (LinearLayout) findViewById(R.id.ll_privacy);
            ll_destory_account = (LinearLayout) findViewById(R.id.ll_destory_account);
            tv_verstion = (TextView) findViewById(R.id.tv_verstion);
            sw_message_notifi.setOnChangedListener(this);
            sw_show_detail.setOnChangedListener(this);
            sw_sound.setOnChangedListener(this);
            sw_shock.setOnChangedListener(this);
            ll_privacy.setOnClickListener(view -> {
                Intent intent = new Intent(SettingActivity.this, PrivacyActivity.class);
                startActivity(intent);
            });
            ll_destory_account.setOnClickListener(view -> {
                startActivity(new Intent(SettingActivity.this, DestoryAccountActivity.class));
            });
            ll_doc_size.setOnClickListener(view -> {
                DialogUtils.dialogExit(SettingActivity.this, "提示", "确定要一键清理内存吗？", "取消", "确定", () -> {
                    VCProgressDialog.show(getContext(), null);
                    // Deletion runs on a background thread while the progress dialog shows; view
                    // updates return through runOnUiThread.
                    Thread thread = new Thread() {
                        public void run() {
                            super.run();

                            DataCleanManager.deleteFolderFile(OkdownLoadUtils.PATH_STUDY_DOCS, false);
                            runOnUiThread(() -> {
                                VCProgressDialog.dismiss();
                                DialogUtils.showCollectToast(getContext(), "删除成功");
                                tv_size.setText("暂无缓存");
                                // Disables the row so it cannot be cleared again until the screen
                                // is built anew.
                                ll_doc_size.setClickable(false);
                            });
                        }
                    };
                    thread.start();
                }, null);
            });
            File file = new File(OkdownLoadUtils.PATH_STUDY_DOCS);
            try {
                // The result is compared with the same no-cache text the row displays. Any other
                // value is shown inside the clear prompt and makes the row clickable.
                String size = DataCleanManager.getCacheSize(file);
                if (!"暂无缓存".equals(size)) {
                    tv_size.setText("一键清理" + size + "文件");
                    ll_doc_size.setClickable(true);
                } else {
                    tv_size.setText("暂无缓存");
                    ll_doc_size.setClickable(false);
                }
            } catch (Exception e) {
                // On an exception the row shows no cache, but its clickable state stays as the
                // layout set it.
                tv_size.setText("暂无缓存");
                e.printStackTrace();
            }
            sw_message_notifi.setCheck(UserPreferences.getNotificationToggle());
            // The switch is on when content is shown, so it is the inverse of hideContent. The
            // getter may first sync the server side.
            sw_show_detail.setCheck(!getIsShowPushNoDetail());
            sw_sound.setCheck(UserPreferences.getRingToggle());
            sw_shock.setCheck(UserPreferences.getVibrateToggle());
            tv_verstion.setText("v" + PackageUtil.getVersionName(getContext()));
            title.setText("设置");
            ll_version.setOnClickListener(view -> {
                requestForAppUpdate(1);
            });
            ll_about_us.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), AboutActivity.class);
                startActivity(intent);
            });
            tv_loginout.setOnClickListener(view -> {
                DialogUtils.dialogExit(SettingActivity.this, "提示", "是否确定退出登录?", "取消", "确定", () -> {
                    AccountManager.logoutAndFinish(getContext());
                    finish();
                }, null);
            });


        }

        @Override
        public void OnChanged(View view, boolean state) {
            // Switches are told apart by view id; an unknown id does nothing.
            switch (view.getId()) {
                case R.id.sw_message_notifi:
                    setMessageNotify(state);
                    break;
                case R.id.sw_show_detail:
                    // Inverted: on means show detail, so hideContent receives !state.
                    updateShowPushNoDetail(!state);
                    break;
                case R.id.sw_sound:
                    UserPreferences.setRingToggle(state);
                    // Sound writes both the ring toggle and the ring flag of the stored status bar
                    // config, then passes that config to NIMClient so it applies right away.
                    StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                    config.ring = state;
                    UserPreferences.setStatusConfig(config);
                    NIMClient.updateStatusBarNotificationConfig(config);
                    break;
                case R.id.sw_shock:
                    UserPreferences.setVibrateToggle(state);
                    // Same steps as sound, for the vibrate flag.
                    StatusBarNotificationConfig config2 = UserPreferences.getStatusConfig();
                    config2.vibrate = state;
                    UserPreferences.setStatusConfig(config2);
                    NIMClient.updateStatusBarNotificationConfig(config2);
                    break;
                default:
                    break;
            }
        }

        /**
         * The stored toggle changes only on success or code 2. Other failures show a toast and
         * leave preferences as they were.
         */
        private void setMessageNotify(final boolean checkState) {
            VCProgressDialog.show(SettingActivity.this, null);
            NIMClient.getService(MixPushService.class).enable(checkState)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            VCProgressDialog.dismiss();
                            Toast.makeText(SettingActivity.this, R.string.user_info_update_success, Toast.LENGTH_SHORT).show();
                            setToggleNotification(checkState);
                        }

                        @Override
                        public void onFailed(int code) {
                            VCProgressDialog.dismiss();
                            // Code 2 is handled like success: the local toggle is still applied.
                            if (code == 2) {
                                setToggleNotification(checkState);
                            } else if (code == 416) {
                                Toast.makeText(SettingActivity.this, R.string.operation_too_frequent, Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(SettingActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            // An exception only dismisses the dialog, with no toast and no stored
                            // change.
                            VCProgressDialog.dismiss();
                        }
                    });
        }

        private void setToggleNotification(boolean checkState) {
            // Saves the preference before telling the client. An exception from either is logged
            // and swallowed; if saving throws, the client is not told.
            try {
                setNotificationToggle(checkState);
                NIMClient.toggleNotification(checkState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setNotificationToggle(boolean on) {
            UserPreferences.setNotificationToggle(on);
        }

        /**
         * Asks the server whether a newer version exists. update_type 1 or 2 opens the update
         * dialog, whose ok button leads to the app's store page; any other answer means the
         * installed version is current.
         */
        private void requestForAppUpdate(int type) {
            AppUpdateRequestBody.Builder builder = new AppUpdateRequestBody.Builder();
            // The installed version name is sent, and the type is sent as text: for example 1
            // becomes "1".
            builder.setVersion(PackageUtil.getVersionName(getContext())).setType(type + "");
            builder.setClientId("0003");
            builder.signPhp();
            try {
                VCProgressDialog.show(getContext(), null);
                Map<String, String> map = new HashMap<>();
                map.put("clientId", builder.getClientId());
                map.put("stamp", builder.getStamp() + "");
                map.put("sign", builder.getSign());
                // The header map carries the client id, stamp and sign from the signed builder;
                // the body is the same builder's create result.
                HttpRequest.appUpdateByStr(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String result) {
                        // Parsing and the dialog run on the main thread. A null body, a non-200
                        // status or a missing result falls through to the up-to-date toast.
                        runOnUiThread(() -> {
                            AppUpdateResponBody body = JsonUtils.json2Object(result, AppUpdateResponBody.class);
                            if (body != null && body.getStatusCode() == 200 && body.getResult() != null
                                    && (body.getResult().getUpdate_type() == 1 || body.getResult().getUpdate_type() == 2)) {
                                DialogUtils.appUpdateVersion(SettingActivity.this, body.getResult(), () -> {
                                    try {
                                        // Opens the store page for this package. An exception, for
                                        // example when no app handles market links, is only
                                        // logged.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String result) {
                        // The progress dialog is dismissed here, not in success.
                        runOnUiThread(() -> VCProgressDialog.dismiss());
                    }
                });
            } catch (Exception e) {
                // Covers errors thrown while building or sending the request, so the dialog does
                // not stay open.
                VCProgressDialog.dismiss();
                e.printStackTrace();
            }
        }

        /**
         * checkState is the hideContent value: true hides push content.
         */
        private void updateShowPushNoDetail(boolean checkState) {
            NIMClient.getService(MixPushService.class)
                    .setPushShowNoDetail(checkState)
                    .setCallback(new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            // Only code 200 writes hideContent locally and applies it. Any other
                            // code shows a failure toast and leaves the local config unchanged.
                            if (code == 200) {
                                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                                config.hideContent = checkState;
                                UserPreferences.setStatusConfig(config);
                                NIMClient.updateStatusBarNotificationConfig(config);
                                Toast.makeText(SettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SettingActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

        private boolean getIsShowPushNoDetail() {
            StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
            boolean resPush = NIMClient.getService(MixPushService.class).isPushShowNoDetail();
            // XOR is true when the local and server values differ, for example local true and
            // server false. The local value is then sent to the server.
            if (config.hideContent ^ resPush) {
                updateShowPushNoDetail(config.hideContent);
            }
            // Returns the local value without waiting for that sync to finish.
            return config.hideContent;
        }

    }
}
