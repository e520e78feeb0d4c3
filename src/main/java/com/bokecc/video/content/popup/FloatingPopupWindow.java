/*
 * Fixed-size floating window that hosts whatever view the caller adds to its container; show pins
 * it to the top start corner of the anchor's window, and updateViewPosition moves it.
 */
package com.bokecc.video.content.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

/**
 * Small window floating over the screen that holds either the player or the document; the
 * screens move it with updateViewPosition.
 */
public class FloatingPopupWindow extends BasePopupWindow {
    private final FrameLayout mContainer;

    public FloatingPopupWindow(Context context) {
        // A size of 160 by 90 dp turned into pixels; at density 2 this is 320 by 180.
        super(context, (int) (160 * context.getResources().getDisplayMetrics().density),
                (int) (90 * context.getResources().getDisplayMetrics().density));
        mContainer = findViewById(R.id.floating_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_floating;
    }

    public void addView(View view) {
        mContainer.addView(view);
    }

    public void removeAllView() {
        mContainer.removeAllViews();
    }

    @Override
    public void show(View anchor) {
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, 0);
        }
    }

    public void updateViewPosition(int x, int y) {
        // Passing -1 for width and height keeps the current size, so only the position changes.
        update(x, y, -1, -1);
    }
}
