/*
 * Tracks the latest loading dialog in a static field. show dismisses any showing dialog, builds a
 * new one through createProgressDialog, shows it, then restyles it with ProgressDialogSetting;
 * dismiss and isShow act on that same field, so any caller can close a dialog another opened.
 */
package org.almefen.commons.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import org.almefen.commons.R;

/**
 * Class: VCProgressDialog
 *
 * Description: 进度条对话框管理
 */
public class VCProgressDialog{
	
	
	/**
	 * Description: 进度条对话框
	 */
	private static ProgressDialog progressDialog;
	
	
	/**
	 * Description:创建一个进度条对话框
	 */
	public static ProgressDialog createProgressDialog(Context context, String message) {
		// Overwrites the shared field without closing an existing dialog; show calls dismiss
		// first.
		progressDialog = new ProgressDialog(context);
		if (message == null || TextUtils.isEmpty(message)) {
			message = "Loading...";
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;

	}
	
	/**
	 * Description: 关闭对话框
	 */
	public static void dismiss() {
		if (progressDialog != null && isShow()) {
			// The field is cleared only for a showing dialog; one never shown stays referenced
			// until replaced.
			progressDialog.dismiss();
			progressDialog = null;
		}
	}


	/**
	 * Description: 得到ProgressDialog
	 */
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}


	/**
	 * Description: 判断 Dialog 是否显示
	 */
	public static boolean isShow() {
		if (progressDialog != null) {
			return progressDialog.isShowing();
		}
		return false;
	}

	/**
	 * 加载默认的对话框
	 * @param isCanceled 按返回键是否可以取消
	 */
	public static void show(final Context context, final String title, final boolean isCanceled) {
		dismiss();
		progressDialog = createProgressDialog(context, title);
		if(progressDialog == null) {
			return ;
		}
		// isCanceled overrides the cancelable default from createProgressDialog; touching outside
		// never cancels.
		progressDialog.setCancelable(isCanceled);
		progressDialog.show();
		ProgressDialogSetting(progressDialog);
	}

	/**
	 * 加载默认的对话框
	 * @return ProgressDialog
	 */
	public static ProgressDialog show(final Context context, final String title) {
		if(context == null) {
			return null;
		}
		dismiss();
		progressDialog = createProgressDialog(context, title);
		if(progressDialog == null) {
			return null;
		}
		progressDialog.show();
		// Styling runs after show() so the loading layout set there replaces the content the
		// dialog builds when first shown.
		ProgressDialogSetting(progressDialog);
		return progressDialog;
	}

	public static void ProgressDialogSetting(ProgressDialog progressDialog) {
		/* 改变背景色 */
		WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
		// The screen behind is dimmed to 40%, and the transparent background leaves only the
		// loading layout visible.
		lp.dimAmount=0.4f;
		progressDialog.getWindow().setAttributes(lp);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		progressDialog.setContentView(R.layout.loading);

	}
}
