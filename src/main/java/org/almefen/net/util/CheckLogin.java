/*
 * Asks the server whether the saved login token is still valid and reports the answer through
 * listeners set beforehand. requestForCheckLogin builds a signed header map from a timestamp and
 * the stored token. On a successful reply it parses the JSON, notifies the protocol listener,
 * copies user fields into the stored UserInfo and signals success or logout on the UI thread. The
 * setters return this for chaining and must run before the reply arrives, because the listener
 * fields are read only inside the callbacks.
 */
package org.almefen.net.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.PackageUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.net.HttpRequest;
import org.almefen.net.R;
import org.almefen.net.response.CheckLoginResponseBody;
import org.almefen.net.retrofit.Request;

/**
 * 自动登录时进行登录验证，包含协议检测
 */
public class CheckLogin {

    private String type = "";

    private Context context;

    public Context getContext() {
        return context;
    }

    public CheckLogin(Context context) {
        this.context = context;
    }

    /**
     * 请求服务端 验证登录状态
     */
    public void requestForCheckLogin() {
        // Seconds since the epoch, not milliseconds.
        long stamp = Calendar.getInstance().getTimeInMillis() / 1000L;

        // TreeMap keeps keys in natural order, so concactPhp joins them as clientId, stamp, token,
        // type, giving clientId=0003&stamp=...&token=...&type=app before its suffix.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("type", "app");
        param.put("clientId", "0003");
        param.put("stamp", stamp + "");
        param.put("token", SharedPreference.getUserInfo(getContext()).getToken());

        // SHA.SHA1 is applied to the joined string, and its result becomes the sign.
        String sign = SHA.SHA1(StringUtil.concactPhp(param));

        // The header payload carries clientId, stamp and sign but not type or token; the token
        // goes to checkloginByStr as its own argument.
        Map<String, String> map = new HashMap<>();

        try {
            map.put("clientId", "0003");
            map.put("stamp", stamp + "");
            map.put("sign", sign);

            // Uses a String callback, so the body is parsed here by hand.
            HttpRequest.checkloginByStr(getHeaderMap(getContext(), map), SharedPreference.getUserInfo(getContext()).getToken(), new Request.ResultCakllBack<String>(getContext()) {
                @Override
                public void onResponse(String result) {
                    // Runs for every outcome, failures included, because the adapter calls
                    // onResponse first.
                    if (onRequestResponseListener != null) {
                        onRequestResponseListener.onResponse();
                    }
                }

                @Override
                public void success(String result) {
                    // context is the CheckLogin field; it must be an Activity, since the casts
                    // below call runOnUiThread on it.
                    if (context == null) return;

                    // json2Object returns null on a parse error, and the checks below then skip
                    // the protocol, storage and listener steps.
                    CheckLoginResponseBody responseBody = JsonUtils.json2Object(result, CheckLoginResponseBody.class);
                    ((Activity) getContext()).runOnUiThread(() -> {
                        // Protocol data is passed only for status 200 with a non-null result.
                        if (responseBody != null && responseBody.getStatusCode() == 200 && responseBody.getResult() != null && onProtocolListener != null) {
                            onProtocolListener.onProtocol(responseBody.getResult().getIs_agreement(), responseBody.getResult().getUpdated_at() /*协议更新时间*/);
                        }
                    });

                    // Reads the stored UserInfo, overwrites its fields from the reply and writes
                    // it back.
                    synchronized (this) {
                        if (responseBody != null && responseBody.getStatusCode() == 200) {
                            UserInfo userInfo = SharedPreference.getUserInfo(getContext());
                            userInfo.setSex(responseBody.getResult().getSex())
                                    .setFull_name(responseBody.getResult().getFull_name())
                                    .setReg_source(responseBody.getResult().getReg_source())
                                    .setIs_lock(responseBody.getResult().getIs_lock())
                                    .setMobile(responseBody.getResult().getMobile())
                                    .setFace_img(responseBody.getResult().getFace_img())
                                    .setDisplay_name(responseBody.getResult().getDisplay_name())
                                    .setBirthday(responseBody.getResult().getBirthday())
                                    .setGuid(responseBody.getResult().getGuid())
                                    .setStudent_account(responseBody.getResult().getStudent_account())
                                    .setTeacher_account(responseBody.getResult().getTeacher_account())
                                    .setTeacher_guid(responseBody.getResult().getTeacher_guid())
                                    .setId(responseBody.getResult().getId())
                                    .setWx_unionid(responseBody.getResult().getWx_unionid());

                            // Stored before the success listener is posted below.
                            SharedPreference.setUserInfo(getContext(),userInfo);
                        }
                    }

                    ((Activity) getContext()).runOnUiThread(() -> {
                        if (responseBody != null) {
                            // Status 200 means the login holds, any other parsed status triggers
                            // logout, and an unparseable body triggers neither.
                            if (responseBody.getStatusCode() == 200) {
                                if (onRequestSuccessListener != null) {
                                    onRequestSuccessListener.onSuccess();
                                }
                            } else {
                                if (onLoginOutListener != null) {
                                    onLoginOutListener.onLoginOut();
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the request are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Plain headers with the platform marker and the app version name.
     */
    public static Map<String, String> getHeaderMap(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("xk-from", "android");
        map.put("xk-app-version", PackageUtil.getVersionName(context));

        return map;
    }

    public static Map<String, String> getHeaderMap(Context context, Map<String,String> param) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("xk-from", "android");
        map.put("xk-app-version", PackageUtil.getVersionName(context));
        // The signed parameters travel as one JSON header, with key order following HashMap
        // iteration.
        map.put("dfsx-authorize", gson.toJson(param));

        return map;
    }

    /**
     * 自动登录监听
     */
    public CheckLogin setOnRequestSuccessListener(OnRequestSuccessListener onRequestSuccessListener) {
        this.onRequestSuccessListener = onRequestSuccessListener;

        return this;
    }

    /**
     * 正常响应监听
     */
    public CheckLogin setOnRequestResponseListener(OnRequestResponseListener onRequestResponseListener) {
        this.onRequestResponseListener = onRequestResponseListener;

        return this;
    }

    /**
     * 退出登录监听
     */
    public CheckLogin setOnLoginOutListener(OnLoginOutListener onLoginOutListener) {
        this.onLoginOutListener = onLoginOutListener;

        return this;
    }

    /**
     * 协议检测监听
     */
    public CheckLogin setprotocolListener(OnProtocolListener onProtocolListener) {
        // The listener is called on the UI thread with the agreement flag and the agreement update
        // time.
        this.onProtocolListener = onProtocolListener;

        return this;
    }

    private OnRequestSuccessListener onRequestSuccessListener;
    private OnRequestResponseListener onRequestResponseListener;
    private OnLoginOutListener onLoginOutListener;
    private OnProtocolListener onProtocolListener;
    private View view;


    public interface OnRequestSuccessListener {
        void onSuccess();
    }

    public interface OnRequestResponseListener {
        void onResponse();
    }

    public interface OnLoginOutListener {
        void onLoginOut();
    }

    public interface OnProtocolListener {
        void onProtocol(String isAgreement, String updatedAt);
    }

    /**
     * Builds and shows a non-cancelable dialog; its finish button ends the process with
     * System.exit(0), and its logout button calls the given listener.
     */
    private Dialog getLoginOutDialog(Activity activity, OnLoginOutListener onLoginOutListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_single_signon, null);

        TextView tv_finsh = (TextView) view.findViewById(R.id.tv_finsh);
        TextView tv_loginout = (TextView) view.findViewById(R.id.tv_loginout);

        tv_finsh.setOnClickListener(v -> System.exit(0));

        tv_loginout.setOnClickListener(v -> {
            if (onLoginOutListener != null) {
                onLoginOutListener.onLoginOut();
            }
        });

        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(view);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final Window window = dialog.getWindow();
        // Width is set to three quarters of the display width, computed as width/4*3 with integer
        // division, so 1080 and 1083 both give 810.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.copyFrom(window.getAttributes());
        //设置窗口宽高
        wl.width = activity.getWindowManager().getDefaultDisplay().getWidth()
                / 4 * 3;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;

        window.setAttributes(wl);

        // The dialog is already showing when it is returned.
        dialog.show();

        return dialog;
    }
}
