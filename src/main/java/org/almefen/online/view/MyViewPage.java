/*
 * A ViewPager whose height follows one child and whose swiping can be switched off. onMeasure
 * measures the child at index current with unbounded height and forces the pager to exactly that
 * height. resetHeight sets current and writes the last measured height into the layout params, so
 * it applies what the previous measure found. With scrollble false, touches are neither
 * intercepted nor handled.
 */
package org.almefen.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class MyViewPage extends ViewPager {
    private int current;
    /**
     * Last measured child height. It keeps its previous value, initially 0, when no child exists
     * at index current.
     */
    private int height = 0;
    private boolean scrollble = true;
    public MyViewPage(Context context) {
        super(context);
    }
    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setObjectForPosition(View child, int position) {

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > current) {
            int width = widthMeasureSpec;
            View child = getChildAt(current);
            child.measure(width, MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY));
    }

    public void resetHeight(int current) {
        this.current = current;
        if (getChildCount() > current) {
            // The cast needs the pager's layout params to be LinearLayout params, so the pager has
            // to sit in a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, height);
            } else {
                lp.height = height;
            }
            setLayoutParams(lp);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling disabled, the touch is consumed here so the pager never moves.
        if(!scrollble)
        {
            return true;
        }
        else
            return super.onTouchEvent(event);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When scrolling is disabled, touches are never intercepted, so no drag can start.
        if (!scrollble) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
    public boolean isScrollble() {
        return scrollble;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

}
