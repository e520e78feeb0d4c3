/*
 * Base of the app's popups: the constructor inflates the subclass layout as content, so subclasses
 * can find their views right after super(), and each dismissal is relayed to one
 * OnPopupDismissListener. show and showAsDrop do nothing while the popup is already showing.
 */
package com.bokecc.video.content.component.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup of the live screens: shows the layout getLayoutId names, centred on an anchor (show) or
 * below it (showAsDrop), and reports its dismissal to the OnPopupDismissListener.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Context mContext;
    private OnPopupDismissListener mOnPopupDismissListener;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Width and height are in pixels and go straight to PopupWindow.
     */
    public BasePopupWindow(Context context, int width, int height) {
        super(width, height);
        mContext = context;
        // getLayoutId runs from this constructor before any subclass field is set, so it must
        // return a constant.
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The relay is registered on the superclass, and calling setOnDismissListener directly
        // would replace it, so callers use setOnPopupDismissListener.
        super.setOnDismissListener(() -> {
            if (mOnPopupDismissListener != null) {
                mOnPopupDismissListener.onDismiss();
            }
        });
    }

    protected abstract int getLayoutId();

    protected <T extends View> T findViewById(int id) {
        return getContentView().findViewById(id);
    }

    public void setOutsideCancel(boolean cancel) {
        setOutsideTouchable(cancel);
    }

    public void setKeyBackCancel(boolean cancel) {
        // A focusable popup receives the back key, and back then dismisses it.
        setFocusable(cancel);
    }

    public void setOnPopupDismissListener(OnPopupDismissListener listener) {
        mOnPopupDismissListener = listener;
    }

    public void show(View anchor) {
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void showAsDrop(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }

    public boolean isShown() {
        return isShowing();
    }

    public interface OnPopupDismissListener {
        void onDismiss();
    }
}
