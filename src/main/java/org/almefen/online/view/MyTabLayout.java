/*
 * Sets a Material TabLayout's minimum scrollable tab width so that seven tabs span the screen.
 * Every constructor writes the width into a private TabLayout field through reflection.
 */
package org.almefen.online.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

import org.almefen.commons.util.WindowUtil;

public class MyTabLayout extends TabLayout {
    /**
     * Name of the private field that is written. If it is not found, the exception is printed and
     * the library default stays.
     */
    private static final String SCROLLABLE_TAB_MIN_WIDTH = "scrollableTabMinWidth";
    private static final int TabViewNumber = 7;
    private Context mContext;

    public MyTabLayout(Context context) {
        super(context);
        mContext = context;
        initTabMinWidth();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initTabMinWidth();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initTabMinWidth();
    }

    private void initTabMinWidth() {
        // Screen width minus 20dp, split seven ways. For example, 1080px minus 60px for 20dp is
        // 1020, and 1020 / 7 gives 145px after integer division.
        int tabMinWidth = (WindowUtil.getWindowWidth(getContext()) - WindowUtil.dip2px(mContext, 20)) / TabViewNumber;

        try {
            Field field = TabLayout.class.getDeclaredField(SCROLLABLE_TAB_MIN_WIDTH);
            field.setAccessible(true);
            field.set(this, tabMinWidth);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
