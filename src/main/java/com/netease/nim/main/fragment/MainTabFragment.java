package com.netease.nim.main.fragment;

import androidx.fragment.app.Fragment;

import com.netease.nim.common.ui.viewpager.SlidingTabPagerAdapter;
import com.netease.nim.main.model.MainTab;

/**
 * A page of the NIM main pager; it knows its adapter and its tab.
 */
public class MainTabFragment extends Fragment {
    /**
     * The adapter that holds this page.
     */
    private SlidingTabPagerAdapter state;
    /**
     * The tab this page shows.
     */
    private MainTab tabData;

    public void setState(SlidingTabPagerAdapter state) {
        this.state = state;
    }

    public void attachTabData(MainTab tabData) {
        this.tabData = tabData;
    }
}
