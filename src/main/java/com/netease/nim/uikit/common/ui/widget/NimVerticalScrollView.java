/*
 * A ScrollView that passes every scroll offset change to one optional listener, together with the
 * view itself.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NimVerticalScrollView extends ScrollView {

    public interface ScrollViewListener {

        void onScrollChanged(NimVerticalScrollView scrollView,
                             int x, int y, int oldx, int oldy);

    }

    /**
     * Holds one listener; setting a new one replaces the old one, and null stops the callbacks.
     */
    private ScrollViewListener scrollViewListener = null;

    public NimVerticalScrollView(Context context) {
        super(context);
    }

    public NimVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NimVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view's own scroll handling is done before the listener sees the
        // new and old offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

}
