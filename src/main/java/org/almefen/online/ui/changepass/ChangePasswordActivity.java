/*
 * Runs a form with a phone number, an SMS code and a new password, labelled as a password change
 * or a password recovery by the integer "page_type" intent extra (1 or 2). The activity hands all
 * work to an inner ViewHolder: onCreate stores the page type, then setVIewModels inflates the
 * layout and wires the watchers and click listeners. Text watchers on the phone, code and
 * new-password fields all call textChanged, which enables or disables the code and submit buttons.
 * Tapping the code button starts a 60-second countdown on a Handler and sends a signed SMS
 * request. Submitting checks all four fields in order, then posts a signed change-password
 * request; on status 200 the screen finishes, and for recovery it returns the phone and password
 * to the caller.
 */
package org.almefen.online.ui.changepass;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.AppSmsCaptchaRequestBody;
import org.almefen.net.request.ChangePassRequestBody;
import org.almefen.net.response.AppSmsCaptchaResponseBody;
import org.almefen.net.response.ChangePassResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.CheckLogin;
import org.almefen.online.R;
import org.almefen.online.util.JsonUtils;

/**
 * All state and UI wiring lives in the lazily created ViewHolder; the activity itself only
 * forwards creation and menu events to it.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to 0 when absent. pageType must be set before setVIewModels because
        // setChangePass reads it once to pick the button label, and the result toasts read it
        // later; with 0, neither a label nor a page-specific toast is used.
        getViewHolder().pageType = getIntent().getIntExtra("page_type", 0);
        getViewHolder().setVIewModels();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen, but the event still falls through to the superclass,
        // whose return value is passed back.
        if(android.R.id.home == item.getItemId()) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the holder on the first call and reuses it afterwards, so both calls in onCreate act
     * on the same instance and its state.
     */
    public ViewHolder getViewHolder() {
        if(viewHolder == null) viewHolder = new ViewHolder(this);
        return viewHolder;
    }

    /**
     * Non-static inner class, so it calls the activity's findViewById, finish, getResources,
     * setResult and runOnUiThread directly; context is that same activity.
     */
    private class ViewHolder {
        private Context context;
        private ImageButton back;
        private EditText input_phone,input_code,input_pass_new,input_confirmpass_new;
        private TextView get_code,change_pass;
        private ImageView passwordVisible0,passwordVisible1;
        private CheckLogin checkLogin;
        /**
         * Built on the thread that runs onCreate, so the countdown posts run on that thread's
         * looper and may update views.
         */
        private final Handler timeCountDownHandler = new Handler();
        /**
         * Seconds left in the resend countdown; it is reset to 60 on each code request and
         * decremented by countdownCallback.
         */
        private int timeCount = 60;
        /**
         * Part of both code checks. It starts true, and the shown code only ever sets it to true,
         * after a 200 reply to the SMS request.
         */
        private boolean sendCodeSuccess = true;

        private int pageType = 0;//1：修改密码；2：找回密码

        public ViewHolder(Context context) {
            this.context = context;
        }

        private Context getContext() {
            return context;
        }

        /**
         * Each run shows the remaining seconds, decrements, and reschedules itself one second
         * later. Starting from 60 it shows 60 down to 2; on the run where timeCount is 1, about 59
         * seconds after the tap, it re-enables the button with the resend text.
         */
        private Runnable countdownCallback = new Runnable() {
            @Override
            public void run() {
                if(timeCount > 1){
                    get_code.setText(timeCount+"秒后重新发送");
                    timeCount--;
                    // Dropping any queued copy before reposting keeps only one tick pending, so
                    // the count cannot run faster than once a second.
                    timeCountDownHandler.removeCallbacks(this);
                    timeCountDownHandler.postDelayed(countdownCallback,1000);
                }else{
                    get_code.setEnabled(true);
                    get_code.setText("重新发送");
                }
            }
        };

        private void setVIewModels() {
            // Must run first, because it calls setContentView, and the findViewById calls below
            // find views only after the layout is set.
            setActivityProperties();

            back = findViewById(R.id.back);
            input_phone = findViewById(R.id.input_phone);
            input_code = findViewById(R.id.input_code);
            get_code = findViewById(R.id.get_code);
            input_pass_new = findViewById(R.id.input_pass_new);
            input_confirmpass_new = findViewById(R.id.input_confirmpass_new);
            change_pass = findViewById(R.id.change_pass);
            passwordVisible0 = findViewById(R.id.passwordVisible0);
            passwordVisible1 = findViewById(R.id.passwordVisible1);

            // Both buttons start disabled and textChanged enables them as the fields fill. Here
            // only the submit button's alpha and enabled state are set, not its background.
            get_code.setEnabled(false);
            change_pass.setEnabled(false);
            change_pass.setAlpha(0.35f);

            // Only the phone, new-password and code fields get watchers, so the submit button's
            // enabled state never depends on the confirm field; that field is checked only on
            // click.
            setInputPhone();
            setInputPass();
            setInputCode();
            setBack();
            setGainCode();
            setChangePass();

            passwordVisible0.setOnClickListener(view -> {
                // These are the InputType values for a hidden password. Any other value is treated
                // as visible and switched to hidden.
                if(input_pass_new.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        || input_pass_new.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || input_pass_new.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {//不可见状态
                    // The hidden text-password type below is the first of those, so one tap toggles
                    // between the two.
                    input_pass_new.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//可见状态
                    passwordVisible0.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_pass));
                } else {
                    input_pass_new.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//不可见状态
                    passwordVisible0.setImageDrawable(getResources().getDrawable(R.drawable.ic_visible_pass));
                }
            });

            // Same toggle as above, applied to the confirm field and its own icon.
            passwordVisible1.setOnClickListener(view -> {
                if(input_confirmpass_new.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        || input_confirmpass_new.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || input_confirmpass_new.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {//不可见状态
                    input_confirmpass_new.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//可见状态
                    passwordVisible1.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_pass));
                } else {
                    input_confirmpass_new.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//不可见状态
                    passwordVisible1.setImageDrawable(getResources().getDrawable(R.drawable.ic_visible_pass));
                }
            });
        }

        private void setBack() {
            back.setOnClickListener(view -> finish());
        }

        /**
         * Locks portrait orientation and, on Lollipop and later, clears the translucent status
         * flag so that the status bar color set below shows. It then inflates the layout and hides
         * the support action bar.
         */
        private void setActivityProperties() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ChangePasswordActivity.this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0xFF282828);
            }
            setContentView(R.layout.activity_change_password);
            getSupportActionBar().hide();
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }

        private void setChangePass() {
            // Any pageType other than 1 or 2 keeps the label from the layout.
            if(pageType == 1)  change_pass.setText("修改密码");
            else if(pageType == 2) change_pass.setText("找回密码");
            // The checks run in a fixed order and only the first failure is toasted; for example,
            // a valid phone with the five-character code 12345 stops at the SMS-code message. The
            // request is sent only when all five checks pass, ending with exact equality of the
            // two passwords.
            change_pass.setOnClickListener(view -> {
                if(isPhoneAvable(input_phone.getText().toString())) {
                    if(isCodeAvaluable(input_code.getText().toString())) {
                        if(isPasswordAvaluable(input_pass_new.getText().toString())) {
                            if(isPasswordAvaluable(input_confirmpass_new.getText().toString())) {
                                if(input_pass_new.getText().toString().equals(input_confirmpass_new.getText().toString())) {
                                    requestForChangePass();
                                } else ToastUtils.show(getContext(), "新密码与确认密码不匹配");
                            } else ToastUtils.show(getContext(), "请先填写6~20位确认密码！");
                        } else ToastUtils.show(getContext(), "请先填写6~20位新密码！");
                    } else ToastUtils.show(getContext(), "请先填写6位短信验证码！");
                } else ToastUtils.show(getContext(), "请先填写手机号码！");
            });
        }

        private void setInputCode() {
            input_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit rechecks both buttons from the current contents of all watched
                    // fields.
                    textChanged();
                }
            });
        }

        /**
         * Accepts exactly six characters, and only while sendCodeSuccess is true; there is no
         * digit check.
         */
        private boolean isCodeAvable(String code){
            if(sendCodeSuccess && !TextUtils.isEmpty(code) && code.length() == 6){
                return true;
            }
            return false;
        }

        /**
         * Dims the button to 35% opacity, disables it and swaps in the disabled background;
         * setChangePassEnable reverses all three.
         */
        private void setChangePassDisabled() {
            change_pass.setAlpha(0.35f);
            change_pass.setEnabled(false);
            change_pass.setBackground(getResources().getDrawable(R.drawable.shape_button_disabled));
        }

        private void setChangePassEnable() {
            change_pass.setEnabled(true);
            change_pass.setAlpha(1);
            change_pass.setBackground(getResources().getDrawable(R.drawable.shape_button_corners_primary));
        }

        /**
         * An 11-character phone enables the code button; the submit button also needs a
         * six-character code and a new password of 6 to 20 characters. Example: an 11-character
         * phone, code 123456 and password abc12 turn the code button on and leave submit off.
         * Because any edit with a valid phone enables get_code, typing during the countdown
         * enables the button before the countdown ends.
         */
        private void textChanged() {
            if(isPhoneAvable(input_phone.getText().toString())) {
                get_code.setEnabled(true);
                if(sendCodeSuccess) {
                   if(isCodeAvable(input_code.getText().toString())) {
                       if(isPasswordAvaluable(input_pass_new.getText().toString())) {
                           setChangePassEnable();
                       } else setChangePassDisabled();
                   } else setChangePassDisabled();
                } else setChangePassDisabled();
            } else {
                get_code.setEnabled(false);
                setChangePassDisabled();
            }
        }

        private void setInputPhone() {
            input_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    textChanged();
                }
            });
        }

        private void setInputPass() {
            input_pass_new.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    textChanged();
                }
            });
        }

        /**
         * Only the length is checked here (11 characters, spaces included); JsonUtils.isMobileNO
         * is applied when the code button is tapped.
         */
        private boolean isPhoneAvable(String phone){
            return !TextUtils.isEmpty(phone)&&phone.length()==11;
        }

        private void setGainCode() {
            get_code.setOnClickListener(view -> {
                // The phone is trimmed for this check, while requestForCode removes every space
                // from it.
                if(JsonUtils.isMobileNO(input_phone.getText().toString().trim())){
                    get_code.setEnabled(false);
                    // Restarts the countdown from 60 and cancels any tick still queued from an
                    // earlier tap, then posts the first tick at once.
                    timeCount = 60;
                    timeCountDownHandler.removeCallbacks(countdownCallback);
                    timeCountDownHandler.post(countdownCallback);
                    requestForCode();
                }else{
                    ToastUtils.show(getContext(),"请输入正确的手机号码！");
                }
            });
        }

        private void requestForCode() {
            // The SMS request uses fixed type, SMS type and client id values. signPhp is called
            // after all fields are set, and the client id, stamp and sign read back from the
            // builder go into the headers built by JsonUtils.getHeaderMap.
            AppSmsCaptchaRequestBody.Builder builder = new AppSmsCaptchaRequestBody.Builder();
            builder.setType("app_modify_passwd").setMobile(input_phone.getText().toString().replace(" ", ""))
                    .setSmsType("changePwd").setClientId("0003");
            builder.signPhp();
            Map<String, String> map = new HashMap<>();
            map.put("clientId", builder.getClientId());
            map.put("stamp", builder.getStamp() + "");
            map.put("sign", builder.getSign());
            try {
                // The dialog is dismissed in onResponse on the UI thread, or in the catch block if
                // starting the call throws.
                VCProgressDialog.show(getContext(), null);
                HttpRequest.app_smscaptchaByStr(
                        JsonUtils.getHeaderMap(getContext(), map),
                        builder.create(),
                        new Request.ResultCakllBack<String>(getContext()) {
                            @Override
                            public void success(String response) {
                                // Parsing and toasts run on the UI thread. The server's message is
                                // toasted whatever the status, and only status 200 sets
                                // sendCodeSuccess.
                                runOnUiThread(() -> {
                                    AppSmsCaptchaResponseBody appSmsCaptchaResponseBody = JsonUtils.json2Object(response, AppSmsCaptchaResponseBody.class);
                                    if(appSmsCaptchaResponseBody != null){
                                        ToastUtils.show(getContext(), appSmsCaptchaResponseBody.getMessage());
                                        if(appSmsCaptchaResponseBody.getStatusCode() == 200) {
                                            sendCodeSuccess = true;
                                        }
                                    }else{
                                        // A reply that cannot be parsed gets a generic
                                        // send-failure toast, and sendCodeSuccess is left
                                        // unchanged.
                                        ToastUtils.show(getContext(), "短信发送失败！");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(String response) {
                                runOnUiThread(() -> {
                                    VCProgressDialog.dismiss();
                                });
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }

        /**
         * Same test as isCodeAvable; the submit click uses this one and textChanged uses the
         * other.
         */
        private boolean isCodeAvaluable(String code) {
            return sendCodeSuccess && !TextUtils.isEmpty(code) && code.length() == 6;
        }

        /**
         * The length bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail.
         */
        private boolean isPasswordAvaluable(String password) {
            return password != null && !TextUtils.isEmpty(password) && (password.length() >= 6 && password.length() <= 20);
        }

        private void requestForChangePass() {
            ChangePassRequestBody.Builder builder = new ChangePassRequestBody.Builder();
            // Unlike requestForCode, this sends the phone as typed, without removing spaces.
            builder.setMobile(input_phone.getText().toString())
                    .setSmsCode(input_code.getText().toString())
                    .setPasswd(input_pass_new.getText().toString()).setClientId("0003").signPhp();
            Map<String, String> map = new HashMap<>();
            map.put("clientId", builder.getClientId());
            map.put("stamp", builder.getStamp() + "");
            map.put("sign", builder.getSign());
            try {
                VCProgressDialog.show(getContext(), null);
                HttpRequest.changePass(
                        JsonUtils.getHeaderMap(getContext(), map), builder.create(),
                        new Request.ResultCakllBack<String>(getContext()) {
                            @Override
                            public void success(String content) {
                                // Parsed before switching threads; only the toasts, setResult and
                                // finish run inside runOnUiThread.
                                ChangePassResponseBody changePassResponseBody = JsonUtils.json2Object(content, ChangePassResponseBody.class);
                                runOnUiThread(() -> {
                                    if(changePassResponseBody != null) {
                                        // A non-200 status shows the server's message and keeps
                                        // the screen open, so the user can correct the fields and
                                        // submit again.
                                        if(changePassResponseBody.getStatusCode() != 200) ToastUtils.show(getContext(), changePassResponseBody.getMessage());
                                        else if(changePassResponseBody.getStatusCode() == 200) {
                                            if(pageType == 1) ToastUtils.show(getContext(), "修改密码成功！");
                                            else if(pageType == 2) {
                                                ToastUtils.show(getContext(), "找回密码成功！");
                                                // Only the recovery page returns the credentials, in
                                                // the extras phone and pass, with RESULT_OK.
                                                setResult(RESULT_OK, new Intent()
                                                        .putExtra("phone", input_phone.getText().toString())
                                                        .putExtra("pass", input_pass_new.getText().toString()));
                                            }
                                            // Reached on status 200 for any page type, including
                                            // 0, which finishes without a toast.
                                            finish();
                                        }
                                    } else {
                                        // A reply that cannot be parsed gets a page-specific
                                        // failure toast; with pageType 0 nothing is shown and the
                                        // screen stays open.
                                        if(pageType == 1) ToastUtils.show(getContext(), "修改密码失败！");
                                        else if(pageType == 2) ToastUtils.show(getContext(), "找回密码失败！");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(String response) {
                                // Closes the progress dialog shown before the call, switching to
                                // the UI thread first.
                                runOnUiThread(() -> VCProgressDialog.dismiss());
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }
    }
   
}
