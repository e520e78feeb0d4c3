/*
 * Binds a phone number to a WeChat login. A ViewHolder looks up the form views, keeps the Send
 * Code button enabled only while the inputs look complete, and runs a 60-second resend countdown
 * on a Handler. It also sends the SMS captcha request and the login request that carries the
 * "unionid" intent extra. A successful login stores the returned token, runs a CheckLogin check
 * and then opens MainActivity. Back and the toolbar up arrow both show a dialog whose callback can
 * return the user to SignInActivity.
 */
package org.almefen.online.ui.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.ActivityUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.AppSmsCaptchaRequestBody;
import org.almefen.net.request.WeChatLoginRequestBody;
import org.almefen.net.response.AppSmsCaptchaResponseBody;
import org.almefen.net.response.SmsLoginResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.CheckLogin;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.ui.web.WebActivity;
import org.almefen.online.util.DialogUtils;
import org.almefen.online.util.JsonUtils;

public class BindPhoneActivity extends BaseActivity {

    /**
     * Created lazily by getViewHolder(), so onCreate and onDestroy share the same instance.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This has to run after setContentView, because setViewModels looks up its views with the
        // activity's findViewById.
        getViewHolder().setViewModels();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.dialogExit(this, "提示", "登录尚未完成，是否继续绑定?", "继续绑定"
                    , "返回登录", () -> {
                        startActivity(new Intent(this, SignInActivity.class));
                        finish();
                    }, null);
            // Returning false without calling super stops the back key's default handling, so the
            // screen stays open while the dialog is shown.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow shows the same dialog as the back key, and the method returns false for
        // every menu item.
        if (android.R.id.home == item.getItemId())
            DialogUtils.dialogExit(this, "提示", "登录尚未完成，是否继续绑定?", "继续绑定"
                    , "返回登录", () -> {
                        startActivity(new Intent(this, SignInActivity.class));
                        finish();
                    }, null);
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending callbacks stops the countdown runnable from updating tv_bind_code after
        // the activity is destroyed.
        if (getViewHolder().mHandler != null) {
            getViewHolder().mHandler.removeCallbacksAndMessages(null);
        }
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Holds the views and the countdown state. Its findViewById, getIntent and runOnUiThread calls
     * resolve to the enclosing activity.
     */
    private class ViewHolder {
        private TextView title, sign_in, tv_bind_code;
        private LinearLayout protocal_layout;
        /**
         * Created when onCreate first calls getViewHolder, so it is bound to the main thread's
         * looper and the runnables it posts can touch views.
         */
        private final Handler mHandler = new Handler();
        /**
         * Seconds left before a new code can be requested. The countdown resets it to 60 when it
         * finishes.
         */
        private int time = 60;
        private EditText et_bind_weixin_phone, et_bind_weixin_code;
        private Context context;
        private CheckLogin checkLogin;
        private ViewHolder.MyRunnable runnable = new ViewHolder.MyRunnable();

        public Context getContext() {
            return context;
        }

        public ViewHolder(Context context) {
            this.context = context;
        }

        private void setViewModels() {
            title = findViewById(R.id.title);
            sign_in = findViewById(R.id.sign_in);
            tv_bind_code = findViewById(R.id.tv_bind_code);
            protocal_layout = findViewById(R.id.protocal_layout);
            et_bind_weixin_phone = findViewById(R.id.et_bind_weixin_phone);
            et_bind_weixin_code = findViewById(R.id.et_bind_weixin_code);
            et_bind_weixin_phone.addTextChangedListener(new ViewHolder.MyTextChange());
            et_bind_weixin_code.addTextChangedListener(new ViewHolder.MyTextChange());
            // The sign-in button starts disabled and dimmed. MyTextChange turns it on once both
            // fields pass its length checks.
            sign_in.setEnabled(false);
            sign_in.setAlpha(0.35f);
            title.setText("绑定手机");
            setProtocol();
            setLogin();
            // This only attaches the click listener. No code is requested until the user taps
            // tv_bind_code.
            getCode();
        }

        private class MyRunnable implements Runnable {
            @Override
            public void run() {
                // The runnable reposts itself every second. For example, the first run turns 60
                // into 59 and shows "59s…". When the run sees time == 1, it restores 60 and the
                // original label instead of reposting.
                if (time > 1) {
                    time--;
                    mHandler.postDelayed(runnable, 1000);
                    tv_bind_code.setText(time + "s重新发送");
                } else {
                    time = 60;
                    tv_bind_code.setText("获取验证码");
                }
            }
        }

        private class MyTextChange implements TextWatcher {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are checked on every edit, whichever one changed. For example, an
                // 11-character phone and a 4-character code enable the button, while a 3-character
                // code disables it again.
                if (!TextUtils.isEmpty(et_bind_weixin_phone.getText().toString()) && et_bind_weixin_phone.getText().toString().length() >= 11
                        && !TextUtils.isEmpty(et_bind_weixin_code.getText().toString()) && et_bind_weixin_code.getText().toString().length() >= 4) {
                    sign_in.setEnabled(true);
                    sign_in.setAlpha(1f);
                } else {
                    sign_in.setEnabled(false);
                    sign_in.setAlpha(0.35f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }

        private void getCode() {
            tv_bind_code.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(et_bind_weixin_phone.getText().toString())
                        && et_bind_weixin_phone.getText().toString().length() >= 11) {
                    // Removing the pending callback before posting keeps a second tap from
                    // starting a parallel chain of ticks. The tap does not reset time, so the
                    // countdown continues from its current value.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 0);
                    requestForCode();
                } else {
                    ToastUtils.show(getContext(), "请输入正确的手机号码！");
                }
            });
        }

        private void requestForCode() {
            AppSmsCaptchaRequestBody.Builder builder = new AppSmsCaptchaRequestBody.Builder();
            // Spaces are stripped before sending, so "138 0000 0000" goes out as "13800000000".
            builder.setType("app_sms_login")
                    .setMobile(et_bind_weixin_phone.getText().toString().replace(" ", ""))
                    .setSmsType("login")
                    .setClientId("0003");
            builder.signPhp();
            // The header map is filled after signPhp() so that it reads the builder's stamp and
            // sign as they stand after signing.
            Map<String, String> map = new HashMap<>();
            map.put("clientId", builder.getClientId());
            map.put("stamp", builder.getStamp() + "");
            map.put("sign", builder.getSign());
            try {
                VCProgressDialog.show(getContext(), null);
                // success handles the parsed body. onResponse only dismisses the progress dialog
                // shown just above, and both hop to the UI thread before touching views.
                HttpRequest.app_smscaptchaByStr(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String result) {
                        runOnUiThread(() -> {
                            AppSmsCaptchaResponseBody appSmsCaptchaResponseBody = JsonUtils.json2Object(result, AppSmsCaptchaResponseBody.class);
                            if (appSmsCaptchaResponseBody != null) {
                                ToastUtils.show(getContext(), appSmsCaptchaResponseBody.getMessage());
                                appSmsCaptchaResponseBody.getStatusCode();
                            } else {
                                ToastUtils.show(getContext(), "短信发送失败！");
                            }

                        });
                    }

                    @Override
                    public void onResponse(String result) {
                        runOnUiThread(() -> VCProgressDialog.dismiss());
                    }
                });
            } catch (Exception e) {
                // If the request throws before the callback is registered, the dialog is dismissed
                // here instead.
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }

        }

        private void setLogin() {
            sign_in.setOnClickListener(view -> {
                // The unionid is read from the launching intent on each tap.
                requestForSignInViaSms(getIntent().getStringExtra("unionid"));
            });
        }

        private void requestForSignInViaSms(String unionid) {
            // Without a unionid, the tap does nothing and shows no message.
            if (TextUtils.isEmpty(unionid)) return;
            checkLogin = new CheckLogin(getContext());
            WeChatLoginRequestBody.Builder builder = new WeChatLoginRequestBody.Builder();
            builder.setMobile(et_bind_weixin_phone.getText().toString().replace(" ", ""))
                    .setSmsCode(et_bind_weixin_code.getText().toString())
                    .setUnionid(unionid)
                    .setClientId("0003")
                    .signPhp();
            Map<String, String> map = new HashMap<>();
            map.put("clientId", builder.getClientId());
            map.put("stamp", builder.getStamp() + "");
            map.put("sign", builder.getSign());
            try {
                VCProgressDialog.show(getContext(), null);
                HttpRequest.smsLoginByStr(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String result) {
                        runOnUiThread(() -> {
                            SmsLoginResponseBody smsLoginResponseBody = JsonUtils.json2Object(result, SmsLoginResponseBody.class);
                            if (smsLoginResponseBody != null) {
                                // A non-200 status shows the server's message. A null parse,
                                // meaning unreadable JSON, shows a generic failure toast instead.
                                if (smsLoginResponseBody.getStatusCode() != 200) {
                                    ToastUtils.show(getContext(), smsLoginResponseBody.getMessage());
                                }
                                if (smsLoginResponseBody.getStatusCode() == 200) {
                                    // The result is stored as the token on the UserInfo singleton
                                    // and persisted through SharedPreference before CheckLogin
                                    // runs.
                                    SharedPreference.setUserInfo(getContext(), UserInfo.getInstance()
                                            .setToken(smsLoginResponseBody.getResult().toString()));
                                    VCProgressDialog.show(getContext(), null);
                                    // The request is started first and the success listener is
                                    // attached afterwards. That listener opens MainActivity and
                                    // finishes this screen.
                                    checkLogin.requestForCheckLogin();
                                    checkLogin.setOnRequestSuccessListener(() -> {
                                        Intent intent = new Intent(getContext(), MainActivity.class);
                                        ActivityUtil.startActivity(getContext(), intent);
                                        finish();
                                    });
                                }
                            } else {
                                ToastUtils.show(getContext(), "登录失败！");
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
                VCProgressDialog.dismiss();
            }

        }

        private void setProtocol() {
            // Tapping the protocol row opens the privacy page in WebActivity by passing its
            // address as the "url" extra.
            protocal_layout.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "http://www.edu-portal.example/UserPrivacy");
                ActivityUtil.startActivity(getContext(), intent);
            });
        }
    }
}
