/*
 * Builds one fragment per MainTab value for the main screen's sliding-tab pager. Fragments the
 * FragmentManager already holds, for example after recreation, are reused, and the rest are
 * created by reflection. Each fragment gets this adapter as its state plus its tab data, and is
 * stored at the tab's tabIndex. Page count, cache count and titles all come from the MainTab enum.
 */
package com.netease.nim.main.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.common.ui.viewpager.SlidingTabPagerAdapter;
import com.netease.nim.main.fragment.MainTabFragment;
import com.netease.nim.main.model.MainTab;

/**
 * 主界面ViewPage适配器，切换Tab需要改动的是：
 * 1.MainTab 加一个tab，增加相应Fragment。
 *
 */
public class MainTabPagerAdapter extends SlidingTabPagerAdapter {

    public MainTabPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm, MainTab.values().length, context.getApplicationContext(), viewPager);

        for (MainTab tab : MainTab.values()) {
            MainTabFragment fragment = null;
            try {
                for (Fragment frag : fm.getFragments()) {
                    // Compares exact classes, so an instance of a subclass is not reused.
                    if (frag.getClass() == tab.clazz) { // fragment在FragmentManager中已经存在
                        fragment = (MainTabFragment) frag;
                        break;
                    }
                }

                if (fragment == null) {
                    // Needs an accessible no-argument constructor; on failure the exception is
                    // printed and that slot in fragments stays unset.
                    fragment = tab.clazz.newInstance();
                }

                fragment.setState(this);
                fragment.attachTabData(tab);

                // tabIndex must lie between 0 and values().length - 1, the size passed to super.
                fragments[tab.tabIndex] = fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCacheCount() {
        // Keeps every tab's page cached, one per MainTab value.
        return MainTab.values().length;
    }

    @Override
    public int getCount() {
        return MainTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MainTab tab = MainTab.fromTabIndex(position);
        int resId = 0;
        if(tab!=null)
        {
            resId = tab.resId;
        }
        // A position with no matching tab, or a tab whose resId is 0, gets an empty title.
        return resId != 0 ? context.getText(resId) : "";
    }
}
