/*
 * A FrameLayout that adds no behaviour of its own; it only gives banner pages a container type of
 * their own.
 */
package org.almefen.commons.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 轮播页的外框：包住一页内容（第一个子 view 就是该页）
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
