/*
 * Runs a modal, non-cancelable dialog that first pages through agreement texts fetched from the
 * server and then shows a form for name, phone, ID number and SMS code. The list request starts as
 * soon as the views are set up, and its reply resets the page index and redraws the dialog. The
 * confirm and back buttons move the shared index posiont, and event() chooses from it whether a
 * WebView page or the form is visible. Submitting passes the validated fields to the caller's
 * OnProtocolListener, and a separate request sends the SMS code while a Handler counts down before
 * it can be sent again.
 */
package org.almefen.online.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.AgreementContentRequestBody;
import org.almefen.net.request.AppSmsCaptchaRequestBody;
import org.almefen.net.response.AgreementContentResponseBody;
import org.almefen.net.response.AppSmsCaptchaResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.util.JsonUtils;

public class ServiceAgreementDialog {
    private Dialog dialog;
    private Activity context;
    private TextView tv_ok;
    private TextView tv_tishi;
    private LinearLayout tv_cancal;
    private EditText et_phone;
    private EditText et_name;
    private EditText et_id_card;
    private EditText ed_phone_code;
    private TextView get_code;
    private OnProtocolListener onProtocolListener;
    private LinearLayout ll_web_view, ll_nomal;
    private WebView web_view;
    private TextView tv_title;
    private LinearLayout ll_checkbox;
    private CheckBox check_box;
    /**
     * Starts empty and is replaced as a whole by the server's list, so until the reply arrives
     * event() treats the dialog as having no agreement pages.
     */
    List<AgreementContentResponseBody.ResultBean.AgreementBean> agreements = new ArrayList<>();
    /**
     * Runs from 0 to agreements.size(). A value equal to size means every page has been passed and
     * the form is shown.
     */
    private int posiont = 0;
    private boolean sendCodeSuccess = false;
    /**
     * Seconds left before the code button is enabled again; reset to 60 on each valid click.
     */
    private int timeCount = 60;
    private final Handler timeCountDownHandler = new Handler();
    /**
     * Each run shows the current count, decrements it and reposts itself one second later. From
     * 60, labels 60 down to 2 are shown, and the run that finds timeCount at 1 re-enables the
     * button, about 59 seconds later.
     */
    private Runnable countdownCallback = new Runnable() {
        @Override
        public void run() {
            if (timeCount > 1) {
                get_code.setText(timeCount + "秒后重新发送");
                timeCount--;
                // Removing pending copies first keeps a single chain of callbacks running, so the
                // count never drops twice per second.
                timeCountDownHandler.removeCallbacks(this);
                timeCountDownHandler.postDelayed(countdownCallback, 1000);

            } else {
                get_code.setEnabled(true);
                get_code.setText("重新发送");
            }
        }
    };

    /**
     * Call once per instance: it builds the dialog before initView, because initView attaches the
     * dismiss listener to that dialog.
     */
    public Dialog show(Activity context, OnProtocolListener onProtocolListener) {
        this.context = context;
        this.onProtocolListener = onProtocolListener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, so the form fields stay
        // reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside touches and the back key cannot close it; the caller must dismiss the returned
        // Dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        initView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.copyFrom(window.getAttributes());
        // The division runs first in integer math, so a 1080-pixel display gives 1080 / 4 * 3 =
        // 810 pixels.
        params.width = context.getWindowManager().getDefaultDisplay().getWidth() / 4 * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.CustomDialog);
        dialog.show();
        return dialog;
    }

    private void initView(View view) {
        et_phone = view.findViewById(R.id.et_phone);
        et_id_card = view.findViewById(R.id.et_id_card);
        et_name = view.findViewById(R.id.et_name);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_tishi = view.findViewById(R.id.tv_tishi);
        tv_cancal = view.findViewById(R.id.tv_cancal);
        ll_web_view = view.findViewById(R.id.ll_web_view);
        ll_checkbox = view.findViewById(R.id.ll_checkbox);
        // The WebView is created in code and added to its container so that the dismiss listener
        // can take it out again.
        web_view = new WebView(context);
        ll_web_view.addView(web_view);
        tv_title = view.findViewById(R.id.tv_title);
        ll_nomal = view.findViewById(R.id.ll_nomal);
        check_box = view.findViewById(R.id.check_box);
        ed_phone_code = view.findViewById(R.id.ed_phone_code);
        get_code = (TextView) view.findViewById(R.id.get_code);
        web_view.setBackgroundColor(Color.parseColor("#FFF8F8F8"));
        // The confirm button only works while the box is ticked.
        check_box.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tv_ok.setEnabled(true);
                tv_ok.setClickable(true);
            } else {
                tv_ok.setEnabled(false);
                tv_ok.setClickable(false);
            }

        });
        // A number that passes the mobile check disables the button, restarts the countdown at
        // once and sends the request; any other input only shows a toast.
        get_code.setOnClickListener(v -> {
            String mobile_number = et_phone.getText().toString().trim();
            if (JsonUtils.isMobileNO(mobile_number)) {
                get_code.setEnabled(false);
                timeCount = 60;
                timeCountDownHandler.removeCallbacks(countdownCallback);
                timeCountDownHandler.post(countdownCallback);
                requestForCode();
            } else {
                ToastUtils.show(context, "请输入正确的手机号码！");
            }
        });
        // With 3 pages, taps move posiont from 0 to 1, 2 and then 3, and 3 equals the size, which
        // selects the form.
        tv_ok.setOnClickListener(v -> {
            // The increment stops at agreements.size(), so repeated taps on the last step stay on the
            // form.
            if (agreements != null && posiont < agreements.size()) {
                posiont++;
            }
            event();
            // Past the last agreement page: validate the form and submit
            if (agreements == null || agreements.size() == 0 || (agreements.size() == posiont)) {
                // Checks run in order and only the first failure is written to tv_tishi: empty
                // fields, then the ID format, then the code length.
                if (!TextUtils.isEmpty(et_name.getText().toString()) && !TextUtils.isEmpty(et_phone.getText().toString()) && !TextUtils.isEmpty(et_id_card.getText().toString())) {
                    // Accepts 15 digits, or 17 digits followed by a digit or x/X, so an
                    // 18-character number ending in X matches.
                    if (et_id_card.getText().toString().matches("\\d{15}(\\d{2}[0-9xX])?")) {
                        if (!TextUtils.isEmpty(ed_phone_code.getText().toString()) && ed_phone_code.getText().toString().length() == 6) {
                            tv_tishi.setText("");
                            if (onProtocolListener != null) {
                                // Spaces are stripped from the phone number only; the other values
                                // go to the listener as typed.
                                onProtocolListener.onSend(et_name.getText().toString(), et_phone.getText().toString().replace(" ", ""), et_id_card.getText().toString(),
                                        ed_phone_code.getText().toString());
                            }
                        } else {
                            tv_tishi.setText("请先填写6位短信验证码");
                        }
                    } else {
                        tv_tishi.setText("请输入正确的身证号");
                    }
                } else {
                    tv_tishi.setText("请先输入信息");
                }
            }
        });

        // The back button steps one page back, never below 0, and redraws; from the form it
        // returns to the last agreement page.
        tv_cancal.setOnClickListener(v -> {
            if (posiont > 0) {
                posiont--;
            }
            event();
        });
        // Dismissing removes the WebView and clears the field, so that loadWebView skips any later
        // load.
        dialog.setOnDismissListener(dialogInterface -> {
            if (web_view != null) {
                ll_web_view.removeView(web_view);
                web_view = null;
            }
        });
        // Runs last, so the views that the reply writes to are already bound.
        getData();
    }

    /**
     * Asks the server to text a code to the phone in the field, signing the request and sending
     * the client id, stamp and sign as headers.
     */
    private void requestForCode() {
        AppSmsCaptchaRequestBody.Builder builder = new AppSmsCaptchaRequestBody.Builder();
        builder.setType("app_sms_agree");
        builder.setMobile(et_phone.getText().toString().replace(" ", ""));
        builder.setSmsType("signAgree");
        builder.setClientId("0003");
        // signPhp runs before the header map reads the stamp and sign from the builder.
        builder.signPhp();
        Map<String, String> headrs = new HashMap<>();
        headrs.put("clientId", builder.getClientId());
        headrs.put("stamp", "" + builder.getStamp());
        headrs.put("sign", builder.getSign());
        try {
            // The progress dialog is closed in onResponse, or in the catch block when the call
            // throws before sending.
            VCProgressDialog.show(context, null);
            HttpRequest.app_smscaptchaByStr(JsonUtils.getHeaderMap(context, headrs), builder.create(), new Request.ResultCakllBack<String>(context) {
                @Override
                public void success(String result) {
                    // The reply is parsed on the UI thread; sendCodeSuccess is set only for status
                    // 200, and a body that cannot be parsed gives a generic failure toast.
                    context.runOnUiThread(() -> {
                        AppSmsCaptchaResponseBody body = JsonUtils.json2Object(result, AppSmsCaptchaResponseBody.class);
                        if (body != null) {
                            ToastUtils.show(context, body.getMessage());
                            if (body.getStatusCode() == 200)
                                sendCodeSuccess = true;
                        } else
                            ToastUtils.show(context, "短信发送失败！");
                    });
                }

                @Override
                public void onResponse(String s) {
                    context.runOnUiThread(() -> {
                        VCProgressDialog.dismiss();
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            VCProgressDialog.dismiss();
        }
    }

    private boolean isPhoneAvable(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    private boolean isCodeAvable(String code) {
        return sendCodeSuccess && !TextUtils.isEmpty(code) && code.length() == 6;
    }

    private void loadWebView(String html) {
        if (web_view == null) return;
        // The argument is HTML content passed straight to loadDataWithBaseURL, not a URL to fetch.
        web_view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    // Shows the agreement page at posiont, or the info form once all pages are passed
    private void event() {
        // An empty list skips the pages: only the form shows, with no back button, since there is
        // no page to go back to.
        if (agreements == null || agreements.size() == 0) {
            ll_checkbox.setVisibility(View.GONE);
            ll_web_view.setVisibility(View.GONE);
            ll_nomal.setVisibility(View.VISIBLE);
            tv_cancal.setVisibility(View.GONE);
            tv_title.setText("完善协议信息");
            tv_ok.setText("提交");
        } else {
            ll_nomal.setVisibility(View.GONE);
            ll_checkbox.setVisibility(View.VISIBLE);
            ll_web_view.setVisibility(View.VISIBLE);
            // Middle pages get a back button; the first page does not.
            if (posiont > 0 && posiont < agreements.size()) {
                loadWebView(agreements.get(posiont).getContent());
                tv_ok.setText("下一步");
                tv_title.setText("服务协议");
                tv_cancal.setVisibility(View.VISIBLE);
            } else if (posiont == 0) {
                loadWebView(agreements.get(posiont).getContent());
                tv_ok.setText("下一步");
                tv_title.setText("服务协议");
                tv_cancal.setVisibility(View.GONE);
            } else {
                tv_cancal.setVisibility(View.VISIBLE);
                tv_ok.setText("提交");
                tv_title.setText("完善协议信息");
                ll_checkbox.setVisibility(View.GONE);
                ll_web_view.setVisibility(View.GONE);
                ll_nomal.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the agreement list for the stored user and, on success, restarts the flow at page 0.
     */
    private void getData() {

        if (context == null) return;
        AgreementContentRequestBody.Builder builder = new AgreementContentRequestBody.Builder();
        // Takes the uid from the stored user info, so this is meant for a logged-in user.
        builder.setUid(SharedPreference.getUserInfo(context).getId());
        builder.setClientId("0003");
        builder.signPhp();
        try {
            Map<String, String> headrs = new HashMap<>();
            try {
                headrs.put("clientId", builder.getClientId());
                headrs.put("stamp", "" + builder.getStamp());
                headrs.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpRequest.getAgreementContent(JsonUtils.getHeaderMap(context, headrs), builder.create(), new Request.ResultCakllBack<AgreementContentResponseBody>(context) {
                @Override
                public void success(AgreementContentResponseBody body) {
                    if (context != null) {
                        context.runOnUiThread(() -> {
                            if (body != null && body.getResult() != null) {
                                // The old list is emptied and then replaced by the one from the
                                // reply; posiont goes back to 0 so it cannot point past the new
                                // list.
                                agreements.clear();
                                agreements = body.getResult().getAgreement();
                                // The confirm button is made visible only here, once the list has
                                // arrived.
                                tv_ok.setVisibility(View.VISIBLE);
                                posiont = 0;
                                event();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(AgreementContentResponseBody body) {
                    if (context != null) {
                        context.runOnUiThread(() -> {
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the form values once all checks pass; the dialog stays open, so closing it is up to
     * the caller.
     */
    public interface OnProtocolListener {
        void onSend(String username, String phone, String id_card, String verification_code);
    }
}
