/*
 * Tip-and-confirm popup; setTip and setOKClickListener may come before or after showing, since the
 * click handlers read the fields at tap time.
 */
package com.bokecc.video.content.popup;

import android.content.Context;
import android.widget.TextView;

import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

/**
 * Confirmation popup: a tip with cancel and OK; OK dismisses and calls the OK listener.
 */
public class CommonPopup extends BasePopupWindow {
    private final TextView mTip;
    private OnOKClickListener mOKClickListener;

    public CommonPopup(Context context) {
        super(context);
        mTip = findViewById(R.id.popup_common_tip);
        // Cancel only dismisses; the OK listener is not called.
        findViewById(R.id.popup_common_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.popup_common_ok).setOnClickListener(v -> {
            // Dismissing first means any OnPopupDismissListener runs before the OK listener.
            dismiss();
            // With no OK listener set, OK behaves like cancel.
            if (mOKClickListener != null) {
                mOKClickListener.onClick();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_common;
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    public void setOKClickListener(OnOKClickListener listener) {
        mOKClickListener = listener;
    }

    public interface OnOKClickListener {
        void onClick();
    }
}
