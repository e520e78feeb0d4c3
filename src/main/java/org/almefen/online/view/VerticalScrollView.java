package org.almefen.online.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nim.uikit.common.ui.widget.NimVerticalScrollView;

/**
 * ScrollView that reports each scroll change to one optional listener (see NimVerticalScrollView).
 */
public class VerticalScrollView extends NimVerticalScrollView {

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three constructors pass straight to the parent, so the view inflates from XML with or
     * without a style.
     */
    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
