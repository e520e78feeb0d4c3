/*
 * Shows a course service agreement and asks for an SMS code check before moving on to order
 * confirmation. On creation the activity builds its ViewHolder, which finds the views, fills the
 * phone from stored user info, reads the class info and order number from the intent, wires the
 * buttons and loads the agreement HTML into a WebView made in code. Tapping the code button sends
 * an SMS request and starts a countdown on a shared Handler. A watcher on the code field enables
 * the agree button only when the phone has at least 11 characters and the code at least 4.
 * Agreeing checks the code with the server and, on status 200, opens a confirm screen and
 * finishes.
 */
package org.almefen.online.ui.classinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.CheckSmsRequest;
import org.almefen.net.request.CourseAgreementRequestBody;
import org.almefen.net.request.WxSendSmsRequest;
import org.almefen.net.response.CheckSmsResponse;
import org.almefen.net.response.ClassInfoResponseBody;
import org.almefen.net.response.CourseAgreementResponseBody;
import org.almefen.net.response.WxSendSmsResponse;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.ui.orderconfirm.OrderConfirmActivity;
import org.almefen.online.ui.orderconfirm.OrderZeroConfirmActivity;
import org.almefen.online.util.JsonUtils;

/**
 * 服务协议
 */
public class ServiceAgreementActivity extends BaseActivity {

    private ViewHolder viewHolder;
    /**
     * Both fields are filled from intent extras in setViewModels and are passed on to the confirm
     * screen after a good code check.
     */
    private ClassInfoResponseBody.Info info;
    private String order_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This must run after setContentView, because setViewModels looks up every view with
        // findViewById on this layout.
        getViewHolder().setViewModels();
    }

    /**
     * Creates the holder on first use and returns the same instance after that, so all callers
     * share one Handler, countdown and set of views.
     */
    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the WebView and clearing the field makes a late agreement response return early
        // in loadWebView instead of loading into a destroyed view.
        if (getViewHolder().ll_web_view != null) {
            getViewHolder().ll_web_view.removeAllViews();
            getViewHolder().web_view = null;
        }
        // Dropping all pending callbacks stops the countdown runnable from updating the code
        // button after the screen is gone.
        if (getViewHolder().mHandler != null) {
            getViewHolder().mHandler.removeCallbacksAndMessages(null);
        }
    }

    private class ViewHolder {
        /**
         * A Handler made with no arguments binds to the creating thread's Looper, so countdown
         * ticks run on that thread.
         */
        private final Handler mHandler = new Handler();
        /**
         * Seconds left in the resend countdown. MyRunnable counts it down and sets it back to 60
         * when the countdown ends.
         */
        private int time = 60;
        private Context context;
        private TextView tv_bind_code;
        private EditText et_bind_weixin_code;
        private TextView et_bind_weixin_phone;
        /**
         * A single runnable instance is reposted each second, so onDestroy can cancel it by
         * clearing the handler.
         */
        private MyRunnable runnable = new MyRunnable();
        private TextView tv_agment;
        private TextView title;
        private WebView web_view;
        private LinearLayout ll_web_view;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            title = findViewById(R.id.title);
            tv_bind_code = findViewById(R.id.tv_bind_code);
            et_bind_weixin_phone = findViewById(R.id.et_bind_weixin_phone);
            et_bind_weixin_code = findViewById(R.id.et_bind_weixin_code);
            tv_agment = findViewById(R.id.tv_agment);
            ll_web_view = findViewById(R.id.ll_web_view);
            // The WebView is built in code and added to the container so that onDestroy can detach
            // it with removeAllViews.
            web_view = new WebView(getContext());
            ll_web_view.addView(web_view);
            // The phone number comes from stored user info. A code request and a code check both
            // read it back from this view.
            et_bind_weixin_phone.setText(SharedPreference.getUserInfo(context).getMobile());
            et_bind_weixin_code.addTextChangedListener(new MyTextChange());
            title.setText("服务协议");
            info = (ClassInfoResponseBody.Info) getIntent().getSerializableExtra("class_info");
            order_number = getIntent().getStringExtra("order_number");
            // getCode only attaches click listeners. getContent starts the network request for the
            // agreement text at once.
            getCode();
            getContent();
        }

        /**
         * 获取协议内容
         */
        private void getContent() {
            CourseAgreementRequestBody.Builder builder = new CourseAgreementRequestBody.Builder();
            String goodsId = getIntent().getStringExtra("goodsId");
            builder.setGoodsId(goodsId)
                    .setClientId("0003")
                    .signPhp();

            // Header values are signed by the builder. If a getter throws, the error is only
            // printed and the request still goes out with whatever entries were added.
            Map<String, String> map = new HashMap<>();
            try {
                map.put("clientId", builder.getClientId());
                map.put("stamp", builder.getStamp() + "");
                map.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The progress dialog stays up until onResponse dismisses it, or until the catch
                // below dismisses it if the call throws right away.
                VCProgressDialog.show(getContext(), "");
                HttpRequest.courseAgreement(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String result) {
                        runOnUiThread(() -> {
                            CourseAgreementResponseBody responseBody = JsonUtils.json2Object(result,CourseAgreementResponseBody.class);
                            // Nothing is loaded when the parsed body has no result, so the WebView
                            // stays empty.
                            if (responseBody.getResult() != null) {
                                loadWebView(responseBody.getResult().getContent());
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response) {
                        runOnUiThread(VCProgressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }

        /**
         * 获取验证码
         */
        private void requestForCode() {
            WxSendSmsRequest.Builder builder = new WxSendSmsRequest.Builder();
            builder.setType("android")
                    .setMobile(et_bind_weixin_phone.getText().toString().trim())
                    .setSmsType("readAgree")
                    .setClientId("0003")
                    .signPhp();

            Map<String, String> map = new HashMap<>();
            try {
                map.put("clientId", builder.getClientId());
                map.put("stamp", builder.getStamp() + "");
                map.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                VCProgressDialog.show(getContext(), "");
                HttpRequest.wxSendSms(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String result) {
                        runOnUiThread(() -> {
                            // The countdown starts and the button is disabled for every parsed
                            // reply, even one with an error status. Only the toast depends on the
                            // status code.
                            mHandler.postDelayed(runnable, 0);
                            tv_bind_code.setEnabled(false);
                            WxSendSmsResponse responseBody = JsonUtils.json2Object(result,WxSendSmsResponse.class);
                            if (responseBody != null) {
                                if (responseBody.getStatusCode() == 200) {
                                    ToastUtils.show(getContext(), "发送成功");
                                } else {
                                    if (responseBody.getMessage() != null) {
                                        ToastUtils.show(getContext(), responseBody.getMessage().getMsg());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response) {
                        runOnUiThread(VCProgressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }

        /**
         * 验证 验证码
         */
        private void checkForCode() {
            CheckSmsRequest.Builder builder = new CheckSmsRequest.Builder();
            // The code is sent as typed and not trimmed, while the mobile number is trimmed.
            builder.setType("android")
                    .setCode(et_bind_weixin_code.getText().toString())
                    .setMobile(et_bind_weixin_phone.getText().toString().trim())
                    .setClientId("0003")
                    .signPhp();

            Map<String, String> map = new HashMap<>();
            try {
                map.put("clientId", builder.getClientId());
                map.put("stamp", builder.getStamp() + "");
                map.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                VCProgressDialog.show(getContext(), "");
                HttpRequest.checkSms(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String result) {
                        runOnUiThread(() -> {

                            CheckSmsResponse responseBody = JsonUtils.json2Object(result,CheckSmsResponse.class);
                            if (responseBody != null) {
                                if (responseBody.getStatusCode() == 200) {
                                    Intent intent = new Intent();
                                    // A shop price that parses to 0 opens the zero-price confirm
                                    // screen. Any other value, also one that is not numeric or is
                                    // null, opens the normal order confirm screen.
                                    try {
                                        if (Double.parseDouble(info.getShop_price())==0) {
                                            intent.setClass(getContext(), OrderZeroConfirmActivity.class);
                                        }else {
                                            intent.setClass(getContext(), OrderConfirmActivity.class);
                                        }
                                    } catch (Exception e) {
                                        intent.setClass(getContext(), OrderConfirmActivity.class);
                                    }
                                    // The class info and order number are forwarded only when
                                    // present, so the confirm screen may get neither extra.
                                    if (info != null) {
                                        intent.putExtra("class_info",info);
                                    }
                                    if (!TextUtils.isEmpty(order_number)) {
                                        intent.putExtra("order_number",order_number);
                                    }
                                    startActivity(intent);
                                    // Finishing removes the agreement screen, so going back from
                                    // the confirm screen skips it.
                                    finish();
                                } else {
                                    // A non-200 status leaves the user on this screen with the
                                    // server message, if any, shown as a toast.
                                    if (responseBody.getMessage() != null) {
                                        ToastUtils.show(getContext(), responseBody.getMessage().getMsg());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response) {
                        runOnUiThread(VCProgressDialog::dismiss);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }

        /**
         * 获取验证码
         */
        private void getCode() {
            tv_bind_code.setOnClickListener((view) -> {
                // Only length is checked, not digits or format: a 10-character number such as
                // "1380013800" is rejected, and any text of 11 or more characters passes.
                if (TextUtils.isEmpty(et_bind_weixin_phone.getText().toString()) || et_bind_weixin_phone.getText().toString().length() < 11) {
                    ToastUtils.show(getContext(), "请输入正确的手机号码！");
                    return;
                }

                requestForCode();
            });

            //查询 验证码是否 匹配
            tv_agment.setOnClickListener((view) -> {
                checkForCode();
            });
        }

        private void loadWebView(String content) {
            // The field is null only after onDestroy, so a late response is ignored.
            if (web_view == null) {
                return;
            }
            // Loading with a null base URL and UTF-8 encoding makes the content load as UTF-8
            // HTML.
            web_view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }


        /**
         * Each run lowers time by one and reposts itself after a second. From 60, the first tick
         * shows "59s重新发送" and the last shows "1s重新发送". On the next run time is 1, so it resets to
         * 60, restores the label and re-enables the button, about 59 seconds after the start.
         */
        private class MyRunnable implements Runnable {

            @Override
            public void run() {
                if (time > 1) {
                    time--;
                    // The repost happens before the label update, so the countdown stays scheduled
                    // even if updating the text throws.
                    mHandler.postDelayed(runnable, 1000);
                    tv_bind_code.setText(time + "s重新发送");
                } else {
                    time = 60;
                    tv_bind_code.setText("获取验证码");
                    tv_bind_code.setEnabled(true);
                }
            }
        }

        /**
         * Registered only on the code field, so a change to the phone view alone does not re-check
         * the agree button.
         */
        private class MyTextChange implements TextWatcher {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Enabled needs a phone of at least 11 characters and a code of at least 4. For
                // example, phone "13800138000" with code "123" keeps the button grey, and typing a
                // fourth character enables it and turns it white.
                if (TextUtils.isEmpty(et_bind_weixin_phone.getText().toString()) || et_bind_weixin_phone.getText().toString().length() < 11 || TextUtils.isEmpty(et_bind_weixin_code.getText().toString()) || et_bind_weixin_code.getText().toString().length() < 4) {
                    tv_agment.setEnabled(false);
                    tv_agment.setTextColor(context.getResources().getColor(R.color.color_999));
                } else {
                    tv_agment.setEnabled(true);
                    tv_agment.setTextColor(context.getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }
    }
}
