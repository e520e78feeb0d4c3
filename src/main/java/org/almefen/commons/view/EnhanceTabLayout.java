/*
 * Wraps one scrollable TabLayout that fills this frame. Tabs are rebuilt from a list of titles.
 * setupWithViewPager links tab clicks to a pager and keeps at most one such link, removing the
 * earlier listener before adding the new one.
 */
package org.almefen.commons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 标签栏：内含一个可横向滚动的 TabLayout，标签由标题列表生成
 */
public class EnhanceTabLayout extends FrameLayout {

    private final TabLayout mTabLayout;
    private TabLayout.OnTabSelectedListener mPagerListener;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // In scrollable mode, titles that do not fit scroll sideways instead of being squeezed to
        // the frame's width.
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * 用标题列表重建标签，已有标签先清空
     */
    public void addTab(List<String> titles) {
        mTabLayout.removeAllTabs();
        addTitles(titles);
    }

    /**
     * Protected so a subclass can change how each title becomes a tab. It only appends, so the
     * clearing that addTab does first is what prevents duplicate tabs.
     */
    protected void addTitles(List<String> titles) {
        for (String title : titles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
    }

    /**
     * 点选标签时切换 viewPager 的页面；页面滑动时同步标签由调用方加的 TabLayoutOnPageChangeListener 负责
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mPagerListener != null) {
            mTabLayout.removeOnTabSelectedListener(mPagerListener);
        }
        mPagerListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        mTabLayout.addOnTabSelectedListener(mPagerListener);
    }

    public void setSelect(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        // A position outside the tab range gives no tab and is ignored.
        if (tab != null) {
            tab.select();
        }
    }
}
