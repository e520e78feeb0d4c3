/*
 * Loads a web page into a WebView, using the host activity's "host" string extra and an optional
 * "querys" map extra. onActivityCreated runs setViewModels. That method reads the extras, applies
 * bar insets, shows a progress dialog and configures the WebView through a lazily created
 * HybridUtils, then builds the URL and loads it. When the page finishes loading, the dialog is
 * dismissed. Page script can call a bridge object to close the activity or to open order payment.
 */
package org.almefen.online.ui.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.online.R;
import org.almefen.online.ui.payment.OrderPaymentActivity;
import org.almefen.webkit.js.JsInterface;

public class HybridActivityFragment extends Fragment {

    private ViewHolder viewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Drops any saved fragment state in this bundle, matching what the host activity does
            // before its own restore.
            savedInstanceState.remove("android:support:fragments");
        }
        return inflater.inflate(R.layout.fragment_hybrid, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it needs both getView() and the host
        // activity's intent.
        getViewHolder().setViewModels();
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
        }
        return viewHolder;
    }

    private class ViewHolder {

        private android.webkit.WebView web_view;
        private String host = "";
        private Map<String, String> queryParameters;
        private HybridUtils hybridUtils;

        private void setViewModels() {
            host = ((Activity) getContext()).getIntent().getStringExtra("host");
            try {
                // An extra of some other type makes the cast throw. That is caught, and the null
                // check below falls back to an empty map.
                queryParameters = (Map<String, String>) ((Activity) getContext()).getIntent().getSerializableExtra("querys");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (queryParameters == null) {
                queryParameters = new HashMap<>();
            }

            web_view = (android.webkit.WebView) getView().findViewById(R.id.web_view);
            WindowUtil.setStatusBarHeight(getActivity(), web_view);
            WindowUtil.getNavigationBarHeight(getActivity(), web_view);
            // Shown before loading starts. It is dismissed only by the page-finished listener set
            // in setWebView.
            VCProgressDialog.show(getActivity(), null);
            // Must come before loadUrl below, because HybridUtils needs its WebView before it can
            // load.
            setWebView();

            // When host is null or empty, nothing is loaded.
            if (host != null && !TextUtils.isEmpty(host)) {
                StringBuilder stringBuilder = new StringBuilder();
                if (queryParameters.size() > 0) {
                    stringBuilder.append(host);
                    // A "?" is added only when host does not already end with one. For host "a/b"
                    // and querys {k=v, n=2}, the result is "a/b?k=v&n=2", although the pair order
                    // follows the HashMap's iteration order.
                    if (!host.endsWith("?")) {
                        stringBuilder.append("?");
                    }
                    for (String key : queryParameters.keySet()) {
                        stringBuilder.append(key);
                        stringBuilder.append("=");
                        stringBuilder.append(queryParameters.get(key));
                        stringBuilder.append("&");
                    }
                    // Removes the trailing "&" left by the loop, which always appends one after
                    // each pair.
                    if (stringBuilder.length() > 0 && stringBuilder.toString().endsWith("&"))
                        stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
                } else {
                    stringBuilder.append(host);
                }
                Log.i("tag", "url: " + stringBuilder.toString());
                getHybridUtils().loadUrl(stringBuilder.toString());
            }
        }

        private void setWebView() {
            getHybridUtils().setWebView(web_view);
            getHybridUtils().setOnPageFinshListener(() -> {
                // Skipped when the fragment is detached, since getActivity() would then be null.
                if (getActivity() != null)
                    getActivity().runOnUiThread(VCProgressDialog::dismiss);
            });
            JsInterface jsInterface = new JsInterface();
            jsInterface.setOnKeyBackPressedListener(new JsInterface.OnKeyBackPressedListener() {
                @Override
                public void onKeyBackPressed(boolean needFinish) {
                    // Finishes only when the page passes true; false leaves the activity open.
                    if (needFinish) ((Activity) getContext()).finish();
                }

                @Override
                public void onPay(String orderNumber) {
                    Intent intent = new Intent(getContext(), OrderPaymentActivity.class);
                    intent.putExtra("order_number", orderNumber);
                    // The payment screen is started from the fragment with request code 10091, so
                    // its result is delivered to this fragment.
                    startActivityForResult(intent, 10091);
                }
            });
            // The same bridge object is exposed to page script under two global names, so either
            // name reaches both callbacks.
            web_view.addJavascriptInterface(jsInterface, "onKeyBackPressed");
            web_view.addJavascriptInterface(jsInterface, "onPay");
        }

        public HybridUtils getHybridUtils() {
            if(hybridUtils == null) {
                hybridUtils = new HybridUtils();
            }
            return hybridUtils;
        }
    }
}
