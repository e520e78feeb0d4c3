/*
 * Keeps the activity's content view within the visible part of the window. A global-layout
 * listener runs after each layout pass and measures from the content's top on screen to the bottom
 * of the visible frame. Only when that usable height changes does it set an explicit height or
 * MATCH_PARENT and request a new layout.
 */
package org.almefen.commons.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 沉浸式窗口下 adjustResize 不生效（Android issue 5497）：软键盘弹出时把内容高度缩到可见区域，收起时恢复
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private int usableHeightPrevious;

    /**
     * No reference is kept, because the listener added in the constructor holds the instance. The
     * content frame must already have a first child, since the constructor reads child 0 and
     * registers on it.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect rect = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(rect);
        int[] location = new int[2];
        ((View) mChildOfContent.getParent()).getLocationOnScreen(location);
        int usableHeightNow = rect.bottom - location[1];
        if (usableHeightNow != usableHeightPrevious) {
            // Example: root height 2000 and content top 0 give a fullHeight of 2000. A usable
            // height of 1200 falls short by 800, which is over 2000 / 4 = 500, so the content
            // height is set to 1200.
            int fullHeight = mChildOfContent.getRootView().getHeight() - location[1];
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            // A shortfall of more than a quarter of the window is taken as the soft keyboard.
            params.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
