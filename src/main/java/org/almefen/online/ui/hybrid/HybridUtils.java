package org.almefen.online.ui.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Wraps one WebView. setWebView stores it and applies the settings and clients, so setWebView must
 * be called before loadUrl. It records page completion in loadFinished and passes it to an
 * optional listener. It keeps the page's file-chooser callbacks while an image picker runs.
 */
public class HybridUtils {
	private android.webkit.WebView webView;
	private Context context;
	/**
	 * Callback from the older single-file openFileChooser path, stored until a picked file is
	 * delivered.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Callback from onShowFileChooser, stored until the picked files are delivered.
	 */
	private ValueCallback<Uri[]> mUploadMessageArray;
	/**
	 * Request code passed to startActivityForResult in pickFile, used to match the picker's
	 * result.
	 */
	public final static int REQUEST_CODE = 11111;
	public OnPageFinshListener onPageFinshListener;
	
	/**
	 * Set to true by the first onPageFinished and never set back to false in this class.
	 */
	private boolean loadFinished;
	
	public boolean isLoadFinished() {
		return loadFinished;
	}

	public void setWebView(android.webkit.WebView wv){
		this.webView = wv;
		setDefault();
	}
	public void loadUrl(String url){
		// Throws if setWebView has not been called yet, because webView is still null.
		webView.loadUrl(url);
	}
	public void setDefault() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(false);
		settings.setDomStorageEnabled(true);
		 settings.setUseWideViewPort(true);
		 settings.setLoadWithOverviewMode(true);
		 settings.setDefaultTextEncodingName("UTF-8");
		 // Content and file access are turned on, while the two lines below block file-URL pages
		 // from reading other files or origins on API 16 and later.
		 settings.setAllowContentAccess(true); // Enable/disable content url access.
		 settings.setAllowFileAccess(true);
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        	settings.setAllowFileAccessFromFileURLs(false);
	        	settings.setAllowUniversalAccessFromFileURLs(false);
	        }
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Every load goes to the network rather than to the HTTP cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			   // On API 21 and later, HTTP resources in an HTTPS page are blocked.
			   settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		   }
		 // The clients are installed last, after every setting is applied.
		 setWebViewClient();
		 setWebChromeClient();
		
	}

	/**
	 * 设置 {@link WebViewClient}
	 */
	public void setWebViewClient() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(android.webkit.WebView view,
					SslErrorHandler handler, SslError error) {
				// the default implementation cancels the load on certificate errors
				super.onReceivedSslError(view, handler, error);
			}
			// This overload is used on newer WebView versions and the String one below on older
			// ones. Both defer to the default, so the WebView handles navigation itself.
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
					WebResourceRequest request) {
				
				return super.shouldOverrideUrlLoading(view, request);
			}
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				
				return super.shouldOverrideUrlLoading(view, url);
			}
			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				super.onPageFinished(view, url);
				// The flag is set before the listener runs, so a listener that reads
				// isLoadFinished sees true.
				loadFinished = true;
				if(onPageFinshListener!=null)
					onPageFinshListener.pageFinsh();
			}
		});
	}
	public void setOnPageFinshListener(OnPageFinshListener onPageFinshListener){
		this.onPageFinshListener = onPageFinshListener;
	}
	public static interface OnPageFinshListener{
		public void pageFinsh();
	}
	/**
	 * 设置 {@link android.webkit.WebChromeClient}
	 */
	public void setWebChromeClient() {
		webView.setWebChromeClient(new WebChromeClient() {
			// These three overloads are not overrides. Older WebView versions call them by name,
			// and all of them funnel into the single-argument version.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				openFileChooser(uploadMsg);
			}
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				openFileChooser(uploadMsg);
			}
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				pickFile();
			}
			@Override
			public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				mUploadMessageArray = filePathCallback;
				pickFile();
				// Returning true keeps the chooser request open until the stored callback receives
				// a result.
				return true;
			}
		});
	}
	public void pickFile() {
		Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
		chooserIntent.setType("image/*");
		// The picker starts only when a context has been set, and that context is then cast to
		// Activity to receive the result.
		if (context != null) {
			((Activity)context).startActivityForResult(chooserIntent, REQUEST_CODE);
		}
	}
}
