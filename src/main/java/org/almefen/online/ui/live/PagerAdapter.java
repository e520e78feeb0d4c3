package org.almefen.online.ui.live;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import org.almefen.online.ui.main.study.ViewPagerFragmentAdpter;

/**
 * LiveActivity's tab pager: the study tab's fragment pager, titles read from the given list.
 */
public class PagerAdapter extends ViewPagerFragmentAdpter {

    /**
     * Adds nothing to the study tab's adapter; both lists are passed on as given.
     */
    public PagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager, fragments, titles);
    }
}
