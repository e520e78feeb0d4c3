/*
 * Applies one shared set of WebView settings and reports each finished page's title to an optional
 * listener. The flag passed at construction decides only whether zoom is allowed.
 */
package org.almefen.online.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 设置：flag 1 为列表里嵌入的 html 片段（内容缩放到屏宽、不可缩放），其它为普通网页（可缩放）
 */
public class WebViewUtil {

    private final int flag;
    private OnPageFinishedListener onPageFinishedListener;

    public WebViewUtil(Context context, int flag) {
        this.flag = flag;
    }

    public void init(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport plus overview mode lays the page out at its own width and then scales it
        // to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(flag != 1);
        settings.setBuiltInZoomControls(flag != 1);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener is read when the page finishes, so it may be set before or after
                // init. With none set, the title is dropped.
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished(view.getTitle());
                }
            }
        });
    }

    public void setOnPageFinishedListener(OnPageFinishedListener onPageFinishedListener) {
        this.onPageFinishedListener = onPageFinishedListener;
    }

    /**
     * Gets the page title once a page has loaded.
     */
    public interface OnPageFinishedListener {
        void onPageFinished(String title);
    }
}
