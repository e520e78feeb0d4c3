// Stand-in for the BokeCC SDK's document view: an empty view that draws no slides.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DocView extends View {

    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    private boolean scrollable = true;
    private TouchEventListener touchEventListener;

    public DocView(Context context) {
        super(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setTouchEventListener(TouchEventListener listener) {
        touchEventListener = listener;
    }

    /**
     * Only triggers a redraw in this stub, because there are no slide drawings to clear.
     */
    public void clearDrawInfo() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEventListener != null) touchEventListener.onTouchEvent(event);
        return scrollable && super.onTouchEvent(event);
    }
}
