/*
 * Drives three sign-in paths that all end in the same step: an SMS code or a password is posted
 * with a signed header, or a WeChat authorization arrives by broadcast and its unionid is checked.
 * Each success hands a token to signedIn, which stores it, verifies it with CheckLogin and then
 * marks the account as signed in. Views, the resend countdown, the mode flag and the WeChat
 * receiver all live in one inner ViewHolder built on first use; onDestroy clears its pending ticks
 * and its receiver.
 */
package org.almefen.online.ui.signin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.ActivityCode;
import org.almefen.commons.util.ActivityUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.AppSmsCaptchaRequestBody;
import org.almefen.net.request.CheckUnionidRequestBody;
import org.almefen.net.request.PasswordLoginRequestBody;
import org.almefen.net.request.SmsLoginRequestBody;
import org.almefen.net.response.AppSmsCaptchaResponseBody;
import org.almefen.net.response.CheckUnionidResponseBody;
import org.almefen.net.response.SmsLoginResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.CheckLogin;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.ui.changepass.ChangePasswordActivity;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.util.AccountManager;
import org.almefen.online.util.JsonUtils;
import org.almefen.online.wxapi.WXEntryActivity;

/**
 * Sign-in by SMS code, by password or through WeChat. A WeChat account with no phone bound goes
 * on to BindPhoneActivity. On success the result is RESULT_OK and MainActivity opens.
 */
public class SignInActivity extends BaseActivity {

    /**
     * Made by getViewHolder on first use and kept for the activity's life; every reader goes
     * through that getter.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after setContentView, since it looks the views up in that layout and wires
        // every button.
        getViewHolder().setViewModels();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChangePasswordActivity in recovery mode returns the phone and the new password.
        if (requestCode == ActivityCode.ACTIVITY_CHANGE_PASS && resultCode == RESULT_OK && data != null) {
            // Filling both fields and switching to password mode leaves the user one tap from
            // signing in with the new password.
            getViewHolder().et_sign_in_phone.setText(data.getStringExtra("phone"));
            getViewHolder().et_sign_in_password.setText(data.getStringExtra("pass"));
            getViewHolder().setPasswordMode(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued countdown tick so MyRunnable does not run against the views after the
        // activity is gone.
        getViewHolder().mHandler.removeCallbacksAndMessages(null);
        // The receiver exists only once a WeChat login was started, so otherwise there is nothing
        // to unregister.
        if (getViewHolder().weChatLoginReceiver != null) {
            unregisterReceiver(getViewHolder().weChatLoginReceiver);
        }
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Holds the views and all sign-in state; its findViewById, runOnUiThread, setResult and finish
     * calls go to the enclosing activity.
     */
    private class ViewHolder {
        private TextView title, sign_in, tv_sign_in_code, tv_sign_in_switch, tv_forget_password, tv_wechat_login;
        private EditText et_sign_in_phone, et_sign_in_code, et_sign_in_password;
        private View ll_sign_in_code;
        /**
         * Created while the activity is created, so it posts onto the main thread and the
         * countdown can touch views directly.
         */
        private final Handler mHandler = new Handler();
        /**
         * Seconds left before a new code may be asked for; 60 means no countdown is running, which
         * getCode uses as its test.
         */
        private int time = 60;
        /**
         * True while the password field is shown; it decides which field is read and which request
         * is sent.
         */
        private boolean passwordMode;
        private Context context;
        private WeChatLoginReceiver weChatLoginReceiver;
        /**
         * A single instance that reposts itself each second while the countdown runs.
         */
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
            tv_sign_in_code = findViewById(R.id.tv_sign_in_code);
            tv_sign_in_switch = findViewById(R.id.tv_sign_in_switch);
            tv_forget_password = findViewById(R.id.tv_forget_password);
            tv_wechat_login = findViewById(R.id.tv_wechat_login);
            et_sign_in_phone = findViewById(R.id.et_sign_in_phone);
            et_sign_in_code = findViewById(R.id.et_sign_in_code);
            et_sign_in_password = findViewById(R.id.et_sign_in_password);
            ll_sign_in_code = findViewById(R.id.ll_sign_in_code);
            title.setText(R.string.sign_in_title);
            // The screen opens in SMS-code mode.
            setPasswordMode(false);
            tv_sign_in_switch.setOnClickListener(view -> setPasswordMode(!passwordMode));
            tv_forget_password.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), ChangePasswordActivity.class);
                intent.putExtra("page_type", 2);
                ActivityUtil.startActivityForResult(getContext(), ActivityCode.ACTIVITY_CHANGE_PASS, intent);
            });
            tv_wechat_login.setOnClickListener(view -> weChatLogin());
            sign_in.setOnClickListener(view -> {
                // Spaces are removed before the check, so a number typed in groups such as 3-4-4
                // still counts 11 characters; the check rejects only shorter entries.
                String phone = et_sign_in_phone.getText().toString().replace(" ", "");
                // The secret comes from the password field or the code field, by the mode now
                // shown.
                String secret = (passwordMode ? et_sign_in_password : et_sign_in_code).getText().toString();
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    ToastUtils.show(getContext(), "请输入正确的手机号码！");
                } else if (TextUtils.isEmpty(secret)) {
                    ToastUtils.show(getContext(), passwordMode ? "请输入密码！" : "请输入验证码！");
                } else if (passwordMode) {
                    requestForSignInViaPassword(phone, secret);
                } else {
                    requestForSignInViaSms(phone, secret);
                }
            });
            // Only wires the code button; no code is requested until it is tapped.
            getCode();
        }

        /**
         * Switching modes hides the other input but keeps its text; the switch label names the
         * mode it would switch to, and the forgot-password link shows only with the password
         * field.
         */
        private void setPasswordMode(boolean passwordMode) {
            this.passwordMode = passwordMode;
            ll_sign_in_code.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
            et_sign_in_password.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
            tv_forget_password.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
            tv_sign_in_switch.setText(passwordMode ? R.string.sign_in_by_code : R.string.sign_in_by_password);
        }

        /**
         * Each run takes one second off and reposts itself a second later; example: from 60 the
         * first run shows 59, the run that finds 2 shows 1, and the next finds 1, so it resets to
         * 60 and restores the button text, about 60 seconds after the tap.
         */
        private class MyRunnable implements Runnable {
            @Override
            public void run() {
                if (time > 1) {
                    time--;
                    mHandler.postDelayed(runnable, 1000);
                    tv_sign_in_code.setText(time + "s重新发送");
                } else {
                    time = 60;
                    tv_sign_in_code.setText("获取验证码");
                }
            }
        }

        private void getCode() {
            tv_sign_in_code.setOnClickListener(view -> {
                // Here the length is taken from the raw text, spaces included, while
                // requestForCode strips them from the number it sends.
                if (!TextUtils.isEmpty(et_sign_in_phone.getText().toString())
                        && et_sign_in_phone.getText().toString().length() >= 11) {
                    // A tap during the countdown sends nothing, so one chain of ticks runs.
                    if (time != 60) return;
                    // The countdown starts before the request is sent and runs whether or not the
                    // code is delivered.
                    mHandler.postDelayed(runnable, 0);
                    requestForCode();
                } else {
                    ToastUtils.show(getContext(), "请输入正确的手机号码！");
                }
            });
        }

        private void requestForCode() {
            AppSmsCaptchaRequestBody.Builder builder = new AppSmsCaptchaRequestBody.Builder();
            builder.setType("app_sms_login")
                    .setMobile(et_sign_in_phone.getText().toString().replace(" ", ""))
                    .setSmsType("login")
                    .setClientId("0003");
            // signPhp has to run before the header map is built, since the stamp and sign read
            // next are set by it.
            builder.signPhp();
            Map<String, String> map = new HashMap<>();
            map.put("clientId", builder.getClientId());
            map.put("stamp", builder.getStamp() + "");
            map.put("sign", builder.getSign());
            try {
                // The progress dialog is closed in onResponse, or in the catch below when the call
                // throws.
                VCProgressDialog.show(getContext(), null);
                HttpRequest.app_smscaptchaByStr(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String result) {
                        runOnUiThread(() -> {
                            // The raw body is parsed here; whatever the status, the server's
                            // message is shown, and only an unparsable body gets the fixed failure
                            // text.
                            AppSmsCaptchaResponseBody appSmsCaptchaResponseBody = JsonUtils.json2Object(result, AppSmsCaptchaResponseBody.class);
                            if (appSmsCaptchaResponseBody != null) {
                                ToastUtils.show(getContext(), appSmsCaptchaResponseBody.getMessage());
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
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }

        private void requestForSignInViaSms(String phone, String code) {
            SmsLoginRequestBody.Builder builder = new SmsLoginRequestBody.Builder();
            builder.setMobile(phone)
                    .setSmsCode(code)
                    .setClientId("0003");
            builder.signPhp();
            Map<String, String> map = new HashMap<>();
            map.put("clientId", builder.getClientId());
            map.put("stamp", builder.getStamp() + "");
            map.put("sign", builder.getSign());
            try {
                VCProgressDialog.show(getContext(), null);
                // Hands over to SignInCallBack, as requestForSignInViaPassword also does.
                HttpRequest.smsLoginByStr(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new SignInCallBack());
            } catch (Exception e) {
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }

        private void requestForSignInViaPassword(String phone, String password) {
            PasswordLoginRequestBody.Builder builder = new PasswordLoginRequestBody.Builder();
            // Built and signed like the SMS request; only the password replaces the code and the
            // endpoint differs.
            builder.setMobile(phone)
                    .setPasswd(password)
                    .setClientId("0003");
            builder.signPhp();
            Map<String, String> map = new HashMap<>();
            map.put("clientId", builder.getClientId());
            map.put("stamp", builder.getStamp() + "");
            map.put("sign", builder.getSign());
            try {
                VCProgressDialog.show(getContext(), null);
                HttpRequest.passwd_login(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new SignInCallBack());
            } catch (Exception e) {
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }

        /**
         * The SMS and password logins answer alike: status 200 carries the token in result.
         */
        private class SignInCallBack extends Request.ResultCakllBack<String> {
            SignInCallBack() {
                super(getContext());
            }

            @Override
            public void success(String result) {
                runOnUiThread(() -> {
                    // Both login answers are read as SmsLoginResponseBody; a body that fails to
                    // parse is reported as a failed login.
                    SmsLoginResponseBody smsLoginResponseBody = JsonUtils.json2Object(result, SmsLoginResponseBody.class);
                    if (smsLoginResponseBody == null) {
                        ToastUtils.show(getContext(), "登录失败！");
                    } else if (smsLoginResponseBody.getStatusCode() != 200) {
                        ToastUtils.show(getContext(), smsLoginResponseBody.getMessage());
                    } else {
                        // The result object's string form is taken as the token.
                        signedIn(smsLoginResponseBody.getResult().toString());
                    }
                });
            }

            @Override
            public void onResponse(String result) {
                // Closes the dialog opened by the request method once the response arrives.
                runOnUiThread(() -> VCProgressDialog.dismiss());
            }
        }

        /**
         * The token is saved before the check, because CheckLogin sends the stored one.
         */
        private void signedIn(String token) {
            // The token is set on the shared UserInfo instance and that object is written to
            // SharedPreference.
            SharedPreference.setUserInfo(getContext(), UserInfo.getInstance().setToken(token));
            // A second dialog covers the check; the response listener closes it.
            VCProgressDialog.show(getContext(), null);
            new CheckLogin(getContext())
                    .setOnRequestResponseListener(() -> runOnUiThread(() -> VCProgressDialog.dismiss()))
                    .setOnRequestSuccessListener(() -> {
                        // Both account flags are set before the result and the MainActivity start,
                        // so they are in place when the next screen opens.
                        AccountManager.isLoagin = true;
                        AccountManager.needRefreshData = true;
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        ActivityUtil.startActivity(getContext(), new Intent(getContext(), MainActivity.class));
                        finish();
                    })
                    .requestForCheckLogin();
        }

        private void weChatLogin() {
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), WXEntryActivity.APP_ID, false);
            // If WeChat is not installed the login stops here with a notice, before any receiver
            // is registered.
            if (!api.isWXAppInstalled()) {
                ToastUtils.show(getContext(), "没有安装微信");
                return;
            }
            // Registered once per activity: later taps reuse the receiver, and onDestroy
            // unregisters it.
            if (weChatLoginReceiver == null) {
                weChatLoginReceiver = new WeChatLoginReceiver();
                IntentFilter filter = new IntentFilter(WeChatLoginReceiver.ACTION_WECHATLOGIN_RESULT);
                // Only the app's own WXEntryActivity sends this broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(weChatLoginReceiver, filter, RECEIVER_NOT_EXPORTED);
                else registerReceiver(weChatLoginReceiver, filter);
                // The reply comes in on the receiver as an intent; its unionid is checked on the
                // UI thread.
                weChatLoginReceiver.setOnPayResultListener(intent ->
                        runOnUiThread(() -> requestForCheckUnionid(intent.getStringExtra("unionid"))));
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // A fresh random state per request, made from a SecureRandom long in hex.
            req.state = Long.toHexString(new SecureRandom().nextLong());
            api.sendReq(req);
        }

        /**
         * A unionid bound to a phone signs in at once; an unbound one goes on to BindPhoneActivity.
         */
        private void requestForCheckUnionid(String unionid) {
            // A missing or empty unionid ends the flow silently, with no request and no dialog.
            if (TextUtils.isEmpty(unionid)) return;
            CheckUnionidRequestBody.Builder builder = new CheckUnionidRequestBody.Builder();
            builder.setUnionid(unionid).setClientId("0003");
            builder.signPhp();
            Map<String, String> map = new HashMap<>();
            map.put("clientId", builder.getClientId());
            map.put("stamp", builder.getStamp() + "");
            map.put("sign", builder.getSign());
            try {
                VCProgressDialog.show(getContext(), null);
                HttpRequest.checkUnionid(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<CheckUnionidResponseBody>(getContext()) {
                    @Override
                    public void success(CheckUnionidResponseBody response) {
                        runOnUiThread(() -> {
                            // Only a 200 answer with a result, is_bind equal to 1 and a non-empty
                            // token signs in; anything else, a failed answer included, goes to
                            // BindPhoneActivity. Example: is_bind 0 opens the bind screen with
                            // this unionid.
                            if (response != null && response.getStatusCode() == 200 && response.getResult() != null
                                    && response.getResult().getIs_bind() == 1 && !TextUtils.isEmpty(response.getResult().getToken())) {
                                signedIn(response.getResult().getToken());
                            } else {
                                Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                                intent.putExtra("unionid", unionid);
                                ActivityUtil.startActivity(getContext(), intent);
                                // This screen closes, so backing out of the bind screen does not
                                // return here.
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(CheckUnionidResponseBody response) {
                        runOnUiThread(() -> VCProgressDialog.dismiss());
                    }
                });
            } catch (Exception e) {
                // A call that throws closes the dialog here.
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }
    }
}
