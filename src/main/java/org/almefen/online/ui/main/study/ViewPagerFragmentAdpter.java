/*
 * Serves a fixed list of fragments to a ViewPager by position, with an optional parallel list of
 * tab titles.
 */
package org.almefen.online.ui.main.study;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerFragmentAdpter extends FragmentPagerAdapter {


    private List<Fragment> mFragments;

    private List<String> pageTitles;

    public ViewPagerFragmentAdpter(FragmentManager fragmentManager, List<Fragment> fragmentList, List<String> pageTitles) {
        super(fragmentManager);
        mFragments = fragmentList;
        this.pageTitles = pageTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // Both the page count and the pages come from mFragments, so the title list never limits
        // how many pages exist.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be absent or fewer than the fragments; such pages get an empty title instead
        // of an index error.
        if (pageTitles != null && position < pageTitles.size()) {
            return pageTitles.get(position);
        } else {
            return "";
        }
    }
}
