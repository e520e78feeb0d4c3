package com.netease.nim.main.model;

import com.netease.nim.main.fragment.MainTabFragment;

/**
 * Tabs of the NIM main pager: each tab names its slot, its fragment class and its title.
 */
public enum MainTab {
    ;

    /**
     * Slot of the tab in the pager.
     */
    public final int tabIndex;
    public final Class<? extends MainTabFragment> clazz;
    public final int resId;

    MainTab(int tabIndex, Class<? extends MainTabFragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
    }

    /**
     * Returns null when no tab has tabIndex.
     */
    public static MainTab fromTabIndex(int tabIndex) {
        for (MainTab value : MainTab.values()) {
            if (value.tabIndex == tabIndex) {
                return value;
            }
        }
        return null;
    }
}
