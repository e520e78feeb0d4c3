/*
 * A ViewPager for banners that keeps a map from position to page object, filled by the caller.
 * This lets the child view now showing a position be found through the adapter's isViewFromObject.
 * A flag turns off touch paging, and setRemainder jumps to a page near the middle of the adapter's
 * count.
 */
package org.almefen.commons.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 轮播用 ViewPager：记住每个位置的页面对象，可关闭滑动，可从中间位置开始循环
 */
public class BannerViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard
    }

    /**
     * Entries stay until removeObjectForPosition is called; the map is not updated when the
     * adapter changes.
     */
    private final Map<Integer, Object> mObjs = new HashMap<>();
    private boolean mPagingEnabled = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Standard：页面平移切换，不加额外变换
     */
    public void setTransitionEffect(TransitionEffect effect) {
        setPageTransformer(false, null);
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    public void removeObjectForPosition(int position) {
        mObjs.remove(position);
    }

    /**
     * 返回该位置登记的页面对象所对应的子 view，没有时返回 null
     */
    public View findViewFromObject(int position) {
        Object obj = mObjs.get(position);
        if (obj == null || getAdapter() == null) {
            return null;
        }
        // Only children currently attached are searched. A page the pager has removed gives null
        // even if its object is still in the map.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, obj)) {
                return child;
            }
        }
        return null;
    }

    /**
     * remainder 为真实页数：跳到中间附近、且对 remainder 取余为 0 的位置，两个方向都能循环滑动
     */
    public void setRemainder(int remainder) {
        if (getAdapter() == null || remainder <= 0) {
            return;
        }
        int middle = getAdapter().getCount() / 2;
        // Example: 1000 items and 3 real pages give a middle of 500, minus 500 % 3 = 2, so the
        // pager moves to 498, and 498 % 3 is 0.
        setCurrentItem(middle - middle % remainder, false);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off, touch events are neither intercepted nor consumed here, so they go on
        // to the children or back up to the parent.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
