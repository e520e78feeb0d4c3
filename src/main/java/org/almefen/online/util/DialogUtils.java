/*
 * Builds and shows the app's one-off dialogs and a toast: privacy and camera permission prompts,
 * photo-source and share sheets, an update notice, confirm boxes, a full-screen mask, a purpose
 * picker and a discount notice. Most methods create a Dialog themed with DialogTheme; the purpose
 * picker fills one the caller passes in. Buttons call the caller's listener, if there is one, and
 * then dismiss. The window is then sized and placed, given the CustomDialog animation and shown.
 * Nothing is kept between calls, so callers learn the outcome only through the listener interfaces
 * declared here.
 */
package org.almefen.online.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.response.AppUpdateResponBody;
import org.almefen.net.response.HobbyIndexResponse;
import org.almefen.online.R;
import org.almefen.online.ui.intention.IntentionSelectAdapter;

public class DialogUtils {
    public interface OnPhotoClickListener {
        void onPhotoClick();
    }

    public interface OnImageClickListener {
        void onImageClick();
    }

    public interface OnOkClickListener {
        void onOkClick();
    }

    public interface OnCancalClickListener {
        void onCancalClick();
    }

    public interface OnProtocolListener {
        void onSend(String protocolType, String majorProtocol, String score);
    }

    public interface OnCommentSendListener {
        void onSend(String content, int first, int second, int third);
    }

    /**
     * Confirm reports index 1 and deny reports index 0 through the same listener, which is called
     * without a null check, so callers must pass one. The window is centered and as wide as the
     * display less WindowUtil.dip2px(activity, 32).
     */
    public static void showAsPrivacyConfirmDialog(Activity activity, final OnConfirButtonClickListener listener) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_enable_confirm, null);
        final Dialog privacyConfirmDialog = new Dialog(activity, R.style.DialogTheme);
        privacyConfirmDialog.setContentView(inflate);
        TextView confirm = (TextView) inflate.findViewById(R.id.confirm);
        TextView deny = (TextView) inflate.findViewById(R.id.deny);

        confirm.setOnClickListener(v -> {
            listener.onClick(1);
            privacyConfirmDialog.dismiss();
        });

        deny.setOnClickListener(v -> {
            listener.onClick(0);
            privacyConfirmDialog.dismiss();
        });

        // Most dialogs here set ADJUST_RESIZE so that the window resizes, rather than being
        // covered, when a soft keyboard opens.
        privacyConfirmDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        privacyConfirmDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = privacyConfirmDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth() - WindowUtil.dip2px(activity, 32);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CustomDialog);
        privacyConfirmDialog.show();
    }


    /**
     * 功能：用户隐私弹框提醒
     */
    public static void showAsPrivacyDialog(Activity activity, final OnConfirButtonClickListener listener) {
        // Only confirm calls the listener, and here it passes index 0; cancel just closes. Unlike
        // most methods here, the window size, gravity and outside-touch behavior are left at the
        // theme's defaults.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_alert, null);
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(inflate);
        TextView confirm = (TextView) inflate.findViewById(R.id.confirm);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);

        confirm.setOnClickListener(v -> {
            listener.onClick(0);
            dialog.dismiss();
        });

        cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Confirm reports index 1 and closes. Deny closes without calling the listener, so a refusal
     * produces no callback. Window sizing matches showAsPrivacyConfirmDialog.
     */
    public static void photoAuthDialog(Activity activity, final OnConfirButtonClickListener listener) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_takephoto_auth, null);
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(inflate);
        TextView confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView deny = (TextView) inflate.findViewById(R.id.tv_deny);

        confirm.setOnClickListener(v -> {
            listener.onClick(1);
            dialog.dismiss();
        });

        deny.setOnClickListener(v -> dialog.dismiss());

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth() - WindowUtil.dip2px(activity, 32);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CustomDialog);
        dialog.show();
    }

    /**
     * 功能：拍照对话框
     */
    public static void takePotoDialog(Activity activity, final DialogUtils.OnPhotoClickListener listener, final DialogUtils.OnImageClickListener imageClickListener) {
        // Photo goes to listener and image goes to imageClickListener; both are called without a
        // null check, and then the sheet closes. The window spans the full display width and sits
        // at the bottom.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_take_photo, null);
        final Dialog email_dialog = new Dialog(activity, R.style.DialogTheme);
        email_dialog.setContentView(inflate);
        TextView photo = (TextView) inflate.findViewById(R.id.tv_photo);
        TextView image = (TextView) inflate.findViewById(R.id.tv_image);
        TextView cancal = (TextView) inflate.findViewById(R.id.tv_cancal);
        photo.setOnClickListener(v -> {
            listener.onPhotoClick();
            email_dialog.dismiss();
        });

        image.setOnClickListener(v -> {
            imageClickListener.onImageClick();
            email_dialog.dismiss();
        });

        cancal.setOnClickListener(v -> email_dialog.dismiss());
        email_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        email_dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = email_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CustomDialog);
        email_dialog.show();
    }

    /**
     * What the index means depends on the dialog. In the privacy confirm dialog, 1 is confirm and
     * 0 is deny. In the privacy alert, confirm sends 0. In the photo permission dialog, confirm
     * sends 1.
     */
    public interface OnConfirButtonClickListener {
        public void onClick(int index);
    }

    /**
     * Fills in the version and description from response. The OK button calls
     * listener.onPhotoClick, so that interface serves as the update callback.
     */
    public static void appUpdateVersion(Activity activity, AppUpdateResponBody.ResultBean response, final DialogUtils.OnPhotoClickListener listener) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_update_version, null);
        final Dialog email_dialog = new Dialog(activity, R.style.DialogTheme);
        email_dialog.setContentView(inflate);
        TextView tv_version = (TextView) inflate.findViewById(R.id.tv_version);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        TextView tv_ok = (TextView) inflate.findViewById(R.id.tv_ok);
        TextView tv_cancal = (TextView) inflate.findViewById(R.id.tv_cancal);
        tv_version.setText(response.getCurrent_version());
        tv_content.setText(response.getDesc());
        tv_ok.setOnClickListener(v -> {
            listener.onPhotoClick();
            email_dialog.dismiss();
        });

        tv_cancal.setOnClickListener(v -> email_dialog.dismiss());

        // update_type 1 relabels OK and keeps cancel. Type 2 relabels OK and hides cancel, which,
        // with the non-cancelable settings below, leaves OK as the only way out. Any other value
        // keeps the layout's labels and both buttons.
        if (response.getUpdate_type() == 1) {
            tv_ok.setText("更新");
        }
        if (response.getUpdate_type() == 2) {
            tv_ok.setText("立即更新");
            tv_cancal.setVisibility(View.GONE);
        }
        email_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        email_dialog.setCanceledOnTouchOutside(false);
        email_dialog.setCancelable(false);
        Window dialogWindow = email_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.copyFrom(dialogWindow.getAttributes());
        // Integer division runs first: a 1080-pixel display gives 1080 / 4 = 270, then 270 * 3 =
        // 810. A 1082-pixel display also gives 810, because the remainder is dropped.
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth() / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CustomDialog);
        email_dialog.show();
    }


    /**
     * 功能：退出确认弹框
     */
    public static void dialogExit(Activity activity, String title, String subtitle, String nagative, String posive, final DialogUtils.OnOkClickListener listener, final DialogUtils.OnCancalClickListener cancalListener) {
        // The four strings fill the title, the subtitle and both button labels. Either listener
        // may be null and the dialog still closes. Back and outside touches are disabled, so one
        // of the two buttons must be pressed.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null);
        final Dialog email_dialog = new Dialog(activity, R.style.DialogTheme);
        email_dialog.setContentView(inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_exit_title);
        TextView tv_subtitle = (TextView) inflate.findViewById(R.id.tv_exit_subtitle);
        TextView tv_cancal = (TextView) inflate.findViewById(R.id.tv_exit_cancal);
        TextView tv_ok = (TextView) inflate.findViewById(R.id.tv_exit_ok);
        tv_title.setText(title);
        tv_subtitle.setText(subtitle);
        tv_cancal.setText(nagative);
        tv_ok.setText(posive);
        tv_ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOkClick();
            }
            email_dialog.dismiss();
        });

        tv_cancal.setOnClickListener(v -> {
            if (cancalListener != null) {
                cancalListener.onCancalClick();
            }
            email_dialog.dismiss();
        });
        email_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        email_dialog.setCanceledOnTouchOutside(false);
        email_dialog.setCancelable(false);
        Window dialogWindow = email_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.copyFrom(dialogWindow.getAttributes());
        // Same three-quarter-width integer math as in appUpdateVersion.
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth() / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CustomDialog);
        email_dialog.show();
    }


    /**
     * 功能：单按钮确认弹框
     */
    public static void dialogSure(Activity activity, String title, String subtitle, final DialogUtils.OnOkClickListener listener) {

        // The subtitle argument becomes the single button's label, not a second line of text. The
        // listener may be null, the button always closes the dialog, and back and outside touches
        // are disabled.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_sure, null);
        final Dialog email_dialog = new Dialog(activity, R.style.DialogTheme);
        email_dialog.setContentView(inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) inflate.findViewById(R.id.tv_exit_ok);
        tv_title.setText(title);
        tv_ok.setText(subtitle);
        tv_ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOkClick();
            }
            email_dialog.dismiss();
        });

        email_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        email_dialog.setCanceledOnTouchOutside(false);
        email_dialog.setCancelable(false);
        Window dialogWindow = email_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth() / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CustomDialog);
        email_dialog.show();
    }

    /**
     * Shows a full-screen overlay that closes only through tv_mask_ok or the back key, since
     * setCancelable is left at the Dialog default of true.
     */
    public static void theMsak(Activity activity) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_the_mask, null);
        TextView tv_mask_ok = (TextView) inflate.findViewById(R.id.tv_mask_ok);
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(inflate);
        tv_mask_ok.setOnClickListener(v -> dialog.dismiss());
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CustomDialog);
        dialog.show();

    }

    public static void showCollectToast(Context context, String name) {


        // A null or empty name shows nothing.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // A toast with a custom view: the name goes into toast_collect's tv_title, and the toast
        // is centered both ways with no offset.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);

        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.toast_collect, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(name);
        toast.setView(view);
        toast.show();
    }

    /**
     * ll_friend calls listener.onPhotoClick and ll_friends calls imageClickListener.onImageClick,
     * so the photo interfaces serve the two share targets; cancel only closes. It is sized and
     * placed like takePotoDialog, as a full-width bottom sheet.
     */
    public static void shareToWX(Activity activity, final DialogUtils.OnPhotoClickListener listener, final DialogUtils.OnImageClickListener imageClickListener) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_share_to_wx, null);
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(inflate);
        LinearLayout ll_friend = inflate.findViewById(R.id.ll_friend);
        LinearLayout ll_friends = inflate.findViewById(R.id.ll_friends);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);

        ll_friend.setOnClickListener(view -> {
            listener.onPhotoClick();
            dialog.dismiss();
        });

        ll_friends.setOnClickListener(view -> {
            imageClickListener.onImageClick();
            dialog.dismiss();
        });

        tv_cancel.setOnClickListener(view -> dialog.dismiss());
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CustomDialog);
        dialog.show();
    }


    public interface OnHobbyIndexChoseClickListener {
        public void onChouseClick(String hobby_index_ids);
    }

    /**
     * Fills a Dialog that the caller creates and keeps, instead of a new one, and backs its list
     * with an adapter over hobbyIndexResponse's content. Back and outside touches are disabled, so
     * the dialog stays open until a submit passes the checks below.
     */
    public static void dialogChousePurpose(Activity context, Dialog dialog, HobbyIndexResponse hobbyIndexResponse, final DialogUtils.OnHobbyIndexChoseClickListener listener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_chouse_purpose, null);
        dialog.setContentView(inflate);
        RecyclerView recycler_view = inflate.findViewById(R.id.recycler_view);
        TextView submit = inflate.findViewById(R.id.submit);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(manager);
        IntentionSelectAdapter adapter = new IntentionSelectAdapter(context);
        recycler_view.setAdapter(adapter);
        adapter.setData(hobbyIndexResponse.getResult().getContent());
        submit.setOnClickListener(view -> {
            List<HobbyIndexResponse.ResultBean.ContentBean> datas = adapter.getList();
            // With no top-level items the click does nothing, and the dialog stays open.
            if (datas == null || datas.size() == 0) {
                return;
            }
            List<String> result = new ArrayList<>();
            // Only second-level children are collected: a child counts when is_checked is 1, and
            // its id is turned into a string. Top-level items themselves are never added.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getChildren() != null) {
                    for (int j = 0; j < datas.get(i).getChildren().size(); j++) {
                        if (datas.get(i).getChildren().get(j).getIs_checked() == 1) {
                            result.add(datas.get(i).getChildren().get(j).getId() + "");
                        }
                    }
                }
            }
            // Zero picks or more than three picks show a toast and keep the dialog open, so only 1
            // to 3 picks are accepted.
            if (result.size() == 0) {
                ToastUtils.show(context, "请先选择您的意向");
                return;
            }
            if (result.size() > 3) {
                ToastUtils.show(context, "最多只能选择3个意向");
                return;
            }
            if (listener != null) {
                // Joins the ids with commas and no trailing comma: picks 5, 9 and 12 give
                // "5,9,12", and a single pick of 7 gives "7".
                String ids = "";
                for (int i = 0; i < result.size(); i++) {
                    if (i == result.size() - 1) {
                        ids = ids + result.get(i);
                    } else {
                        ids = ids + result.get(i) + ",";
                    }
                }
                listener.onChouseClick(ids);
            }
            // Reached for every accepted selection, so the dialog closes even when listener is
            // null.
            dialog.dismiss();
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.copyFrom(dialogWindow.getAttributes());
        // Uses the Activity's window manager, which is why this method takes an Activity rather
        // than a plain Context.
        WindowManager wm = context.getWindowManager();
        int mWidth = wm.getDefaultDisplay().getWidth();
        int mHeight = wm.getDefaultDisplay().getHeight();
        // Integer math again: a 1080 by 1920 display gives a width of 1080 / 5 * 4 = 864 and a
        // height of 1920 / 3 * 2 = 1280.
        lp.width = mWidth / 5 * 4;
        lp.height = mHeight / 3 * 2;

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CustomDialog);
        dialog.show();
    }

    /**
     * Shows msg in a centered, wrap-content box with no button; touching outside or pressing back
     * dismisses it.
     */
    public static void dialogGetDiscount(Context context, final String msg, OnOkClickListener listener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_get_discount, null);
        TextView tv_tile = (TextView) inflate.findViewById(R.id.tv_tile);
        tv_tile.setText(msg);
        final Dialog email_dialog = new Dialog(context, R.style.DialogTheme);
        email_dialog.setContentView(inflate);
        email_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        email_dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = email_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // The listener runs on every dismissal, however it happens, so onOkClick here means the
        // notice was closed rather than accepted.
        email_dialog.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onOkClick();
            }
        });
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.CustomDialog);
        email_dialog.show();
    }
}
