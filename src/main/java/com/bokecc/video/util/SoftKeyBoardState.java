package com.bokecc.video.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the root view's visible height and reports when the soft keyboard opens (the visible
 * part shrinks by more than a quarter) or closes.
 */
public class SoftKeyBoardState {
    private final View mRoot;
    private boolean mIsOpen;
    private OnSoftKeyBoardStateChangeListener mListener;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            mRoot.getWindowVisibleDisplayFrame(visible);
            int height = mRoot.getRootView().getHeight();
            // Open when more than a quarter of the root height is hidden. With a root of 2000 px
            // and 1400 px visible, 600 > 500 counts as open.
            boolean open = height - visible.height() > height / 4;
            // Only changes are reported; repeated layouts in the same state stay silent.
            if (open != mIsOpen) {
                mIsOpen = open;
                if (mListener != null) {
                    mListener.onChange(open);
                }
            }
        }
    };

    /**
     * isOpen is the keyboard state the screen starts with.
     */
    public SoftKeyBoardState(View root, boolean isOpen) {
        mRoot = root;
        // Baseline for the first layout pass, which reports only if the state differs from it.
        mIsOpen = isOpen;
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void setOnSoftKeyBoardStateChangeListener(OnSoftKeyBoardStateChangeListener listener) {
        mListener = listener;
    }

    public void release() {
        // After this no onChange arrives, even if a layout pass is still pending.
        mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        mListener = null;
    }

    public interface OnSoftKeyBoardStateChangeListener {
        void onChange(boolean isOpen);
    }
}
