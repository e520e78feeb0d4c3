/*
 * Builds and shows two styled dialogs from inflated layouts and wires each button to a
 * caller-supplied callback that runs before the dialog is dismissed. Both methods follow the same
 * order: inflate the view, attach it as content, bind the clicks, set the window flags, resize the
 * window through its layout params, and only then show. Touches outside are not allowed to cancel
 * either dialog, so the buttons are the intended way out. The nested interfaces are the callback
 * shapes these methods accept.
 */
package com.netease.nim.uikit.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import org.almefen.commons.util.WindowUtil;

/**
 * 自定义dialog
 */

public class NimDialogUtils {
    /**
     * Shows a centered confirm/deny dialog. Only confirm reaches the listener, and it always
     * passes index 1; deny just dismisses.
     */
    public static void photoAuthDialog(Activity mActivity, OnConfirButtonClickListener listener){
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_confirm_takephoto_auth, null);
        final Dialog dialog = new Dialog(mActivity, R.style.DialogTheme);
        dialog.setContentView(view);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_deny = view.findViewById(R.id.tv_deny);

        tv_confirm.setOnClickListener(view1 -> {
            // The listener runs before dismiss, so if it throws, the dialog stays on screen.
            listener.onClick(1);
            dialog.dismiss();
        });


        tv_deny.setOnClickListener(view12 -> {
            dialog.dismiss();
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);

        Window w = dialog.getWindow();
        // Sizing is done by editing the window's layout params and writing them back with
        // setAttributes; editing the params alone does not resize the window.
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Width is the display width less the value dip2px returns for 32, so the dialog is
        // narrower than the screen. CENTER gravity then splits that gap evenly between both sides.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth() - WindowUtil.dip2px(mActivity,32f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        w.setAttributes(lp);

        dialog.show();
    }


    /**
     * Shows a chooser dialog with photo, image and cancel rows. Photo and image each call their
     * own listener and then dismiss; cancel only dismisses.
     */
    public static void takePotoDialog(Context context, OnPhotoClickListener listener, OnImageClickListener listener1){
        View view = LayoutInflater.from(context).inflate(R.layout.nim_dialog_take_photo, null);
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        TextView tv_photo = view.findViewById(R.id.tv_photo);
        TextView tv_image = view.findViewById(R.id.tv_image);
        TextView tv_cancal = view.findViewById(R.id.tv_cancal);

        tv_photo.setOnClickListener(view1 -> {
            listener.onPhotoClick();
            dialog.dismiss();
        });

        tv_image.setOnClickListener(view12 -> {
            listener1.onImageClick();
            dialog.dismiss();
        });

        tv_cancal.setOnClickListener(view13 -> {
            dialog.dismiss();
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The window manager comes from the context's system service here, because this method
        // takes a plain Context rather than an Activity.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Full display width with BOTTOM gravity pins the dialog across the bottom edge, and the
        // height follows the content.
        lp.width = wm.getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);

        dialog.show();
    }

    public interface OnPhotoClickListener{
        void onPhotoClick();
    }

    public interface OnImageClickListener{
        void onImageClick();
    }

    public interface OnConfirButtonClickListener{
        void onClick(int index);
    }
}
