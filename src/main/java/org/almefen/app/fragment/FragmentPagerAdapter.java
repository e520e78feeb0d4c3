package org.almefen.app.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import org.almefen.online.ui.main.study.ViewPagerFragmentAdpter;

/**
 * Pager adapter over a fragment list that the screen refills; every page counts as changed, so
 * notifyDataSetChanged drops the old pages and builds the current ones.
 */
public class FragmentPagerAdapter extends ViewPagerFragmentAdpter {

    public FragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, List<String> pageTitles) {
        super(fragmentManager, fragmentList, pageTitles);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page means each notifyDataSetChanged destroys and
        // recreates all pages, even the ones that did not change.
        return POSITION_NONE;
    }
}
