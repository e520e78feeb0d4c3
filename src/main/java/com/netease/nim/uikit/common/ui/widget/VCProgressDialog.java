/*
 * Keeps one shared ProgressDialog in a static field. Each show call dismisses the current dialog,
 * creates a new one and shows it, then restyles the window and swaps in the loading layout.
 * dismiss clears the field only when the dialog is showing.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.netease.nim.uikit.R;

public class VCProgressDialog {

    /**
     * Shared across all callers and holds the Context of whoever created it last.
     */
    private static ProgressDialog progressDialog;

    /**
     * Also overwrites the static field. A null or empty message becomes "Loading...", and the
     * dialog can be cancelled with back but not by touching outside it.
     */
    public static ProgressDialog createProgressDialog(Context context, String dialogMessage) {
        progressDialog = new ProgressDialog(context);
        String message = "";
        if ((dialogMessage == null) || TextUtils.isEmpty(dialogMessage)) {
            message = "Loading...";
        } else {
            message = dialogMessage;
        }

        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        return progressDialog;
    }


    public static void dismiss() {
        // A dialog that was created but never shown is neither dismissed nor cleared.
        if (progressDialog != null && isShow()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public static boolean isShow() {
        if (progressDialog != null) {
            return progressDialog.isShowing();
        }
        return false;
    }

    public static void show(Context context, String content, boolean flag) {

        dismiss();

        progressDialog = createProgressDialog(context, content);
        if (progressDialog == null) return;
        // The flag overrides the default, so false blocks back-button cancel too.
        progressDialog.setCancelable(flag);
        progressDialog.show();
        // Runs after show(), once the dialog has built its own layout, so the loading layout
        // replaces it.
        ProgressDialogSetting(progressDialog);
    }

    public static ProgressDialog show(Context context, String content) {
        // A null context returns null and leaves the current dialog as it is.
        if (context == null) return null;
        dismiss();
        progressDialog = createProgressDialog(context, content);
        if (progressDialog == null) return null;
        progressDialog.show();
        ProgressDialogSetting(progressDialog);
        return progressDialog;
    }

    public static void ProgressDialogSetting(final ProgressDialog dialog) {
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        // Dims what lies behind the dialog to 40%.
        attrs.dimAmount = 0.40f; // 背景透明度
        dialog.getWindow().setAttributes(attrs);
        // A transparent window background leaves only the loading layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.nim_loading);
    }
}
