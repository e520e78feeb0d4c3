/*
 * Bridges page JavaScript to native code. Each exposed method is called on the WebView's
 * JavaScript thread and posts its work to a main-looper Handler, where a single listener receives
 * both back-key and pay events.
 */
package org.almefen.webkit.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 网页调用的 js 接口：返回键（needFinish 为 true 时关闭页面）和发起支付；回调在主线程执行
 */
public class JsInterface {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnKeyBackPressedListener onKeyBackPressedListener;

    public void setOnKeyBackPressedListener(OnKeyBackPressedListener onKeyBackPressedListener) {
        this.onKeyBackPressedListener = onKeyBackPressedListener;
    }

    @JavascriptInterface
    public void onKeyBackPressed(boolean needFinish) {
        handler.post(() -> {
            if (onKeyBackPressedListener != null) {
                onKeyBackPressedListener.onKeyBackPressed(needFinish);
            }
        });
    }

    @JavascriptInterface
    public void onPay(String orderNumber) {
        handler.post(() -> {
            // onPay also goes through onKeyBackPressedListener. The listener is read when the post
            // runs, so setting or clearing it later still takes effect.
            if (onKeyBackPressedListener != null) {
                onKeyBackPressedListener.onPay(orderNumber);
            }
        });
    }

    public interface OnKeyBackPressedListener {
        void onKeyBackPressed(boolean needFinish);

        void onPay(String orderNumber);
    }
}
