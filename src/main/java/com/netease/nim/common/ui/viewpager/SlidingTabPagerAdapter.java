package com.netease.nim.common.ui.viewpager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.main.fragment.MainTabFragment;

/**
 * Pager adapter over a fixed number of tab fragments; subclasses fill the fragments array. The
 * pager keeps getCacheCount() pages alive.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter {
    protected final MainTabFragment[] fragments;
    protected final Context context;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        // Slots start null; subclasses must fill every slot before the pager asks for it.
        this.fragments = new MainTabFragment[count];
        this.context = context;
        // getCacheCount() runs inside this constructor, before subclass fields are set, so it must
        // not read them. At least one neighbour page is always kept.
        pager.setOffscreenPageLimit(Math.max(1, getCacheCount()));
    }

    public abstract int getCacheCount();

    @Override
    public Fragment getItem(int position) {
        // position ranges over 0..count-1.
        return fragments[position];
    }
}
