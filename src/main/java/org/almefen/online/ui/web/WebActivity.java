/*
 * Shows one web page in a WebView under a toolbar, with a title view that follows the loaded page.
 * onCreate sets up the toolbar, then the inner ViewHolder looks up the views, initializes
 * WebViewUtil with the intent's "flag" extra and loads the intent's "url" extra. Back presses from
 * the toolbar arrow or the hardware key walk the WebView history, and the activity finishes with
 * RESULT_OK only once that history is empty.
 */
package org.almefen.online.ui.web;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.almefen.online.R;
import org.almefen.online.util.WebViewUtil;

public class WebActivity extends AppCompatActivity {

    private ViewHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar title is blanked, so only the separate title view, filled when a page
        // finishes, shows a title.
        getSupportActionBar().setTitle("");
        mHolder = new ViewHolder(this);
        // Must run after setContentView, because ViewHolder looks its views up through the
        // activity's findViewById.
        mHolder.setuiReferences();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow goes back in page history first. Only when there is no history does it
        // finish with RESULT_OK.
        if (android.R.id.home == item.getItemId()) {
            if (mHolder.getWeb_view().canGoBack()) {
                mHolder.getWeb_view().goBack();
            } else {
                setResult(RESULT_OK);
                finish();
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so it can call the activity's findViewById and getIntent. It holds
     * the views and the lazily built WebViewUtil.
     */
    private class ViewHolder {

        private WebViewUtil webViewUtil;
        private WebView web_view;
        private TextView title;
        private Context mContext;

        private ViewHolder(Context mContext) {
            this.mContext = mContext;
        }

        private Context getContext() {
            return mContext;
        }

        private void setContext(Context mContext) {
            this.mContext = mContext;
        }

        private void setuiReferences() {
            title =  findViewById(R.id.title);
            web_view = findViewById(R.id.web_view);
            // The WebView is initialized and its listener attached before load, so the first page
            // to finish already updates the title.
            setWeb_view();
            load();
        }

        private void setWeb_view() {
            getWebViewUtil().init(getWeb_view());
            getWebViewUtil().setOnPageFinishedListener(text -> {
                // title is null if the layout has no R.id.title view, and then the text passed to
                // the listener is dropped.
                if (title != null) {
                    title.setText(text);
                }
            });
        }

        public WebViewUtil getWebViewUtil() {
            if (this.webViewUtil == null) {
                // Built on first use with the intent's "flag" extra, which is 0 when absent; later
                // calls return the same instance.
                this.webViewUtil = new WebViewUtil(getContext(), getIntent().getIntExtra("flag", 0));
            }
            return this.webViewUtil;
        }

        private WebView getWeb_view() {
            return web_view;
        }

        private void load() {
            web_view.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the toolbar arrow: it steps back in page history if it can,
        // otherwise it sets RESULT_OK and finishes before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mHolder.getWeb_view().canGoBack()) {
                mHolder.getWeb_view().goBack();
                return false;
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the holder made in onCreate. If called before that, it makes one whose views have
     * not been looked up, so its web view is still null.
     */
    public ViewHolder getmHolder() {
        if (mHolder == null) {
            mHolder = new ViewHolder(this);
        }
        return mHolder;
    }

}
