package com.renrozo.expressionlib.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The expression panel under the chat input; EmojiViewController shows it in place of the soft
 * keyboard.
 */
public class PanelLayout extends LinearLayout {

    public PanelLayout(Context context) {
        super(context);
    }

    /**
     * This two-argument constructor is the one the layout inflater calls when the panel is
     * declared in XML.
     */
    public PanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
