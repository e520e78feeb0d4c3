/*
 * Hosts the home screen: a tab bar over a ViewPager of child fragments, with a default layout
 * shown in place of the content for some states. After the activity is created, ViewHolder finds
 * the views and records state 2 in HomeData, which shows the content layout. It then rebuilds the
 * pages: it removes any existing child fragments, adds one HomeSubFragment titled 首页 with the
 * banner on and both categories set to "0", and attaches the pager adapter and tab listeners. The
 * adapter is made once from the same title and fragment lists that the rebuild clears and refills,
 * so after notifyDataSetChanged the pager shows whatever those lists hold.
 */
package org.almefen.online.ui.main.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.almefen.app.fragment.FragmentPagerAdapter;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.response.HomePageInfoResponseBody;
import org.almefen.online.R;
import org.almefen.online.view.HomeTabLayout;

public class HomeFragment extends Fragment {
    private ViewHolder holder;

    public HomeFragment() {

    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Dropping the saved child-fragment state before super.onCreate keeps old child fragments
        // from being restored from it; setHomeContentView builds the pages again.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHolder().getHomeData().getRequestState();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because findViews reads getView(), which is set only after onCreateView has
        // returned.
        getHolder().setViewModels();
    }



    /**
     * Lazily creates the single ViewHolder, so onResume and onActivityCreated share the same views
     * and HomeData.
     */
    public ViewHolder getHolder() {
        if (holder == null) {
            holder = new ViewHolder();
        }
        return holder;
    }

    private class ViewHolder {
       private List<Fragment> fragments;
        private List<String> titles;
        private ViewPager viewPager;
        private HomeTabLayout tabLayout;
        private FragmentPagerAdapter adapter;
        private HomeData homeData;
        private LinearLayout home_layout;
        private LinearLayout home_default_layout;
        private FragmentManager manager;





        private void setViewModels() {
            // findViews must run first, because switchState shows or hides the layouts that it
            // looks up.
            findViews();
            // 2: 显示首页内容
            this.switchState(2);
            setHomeContentView(null);
        }

        private List<String> getTitles() {
            if (this.titles == null) {
                this.titles = new ArrayList<>();
            }
            return this.titles;
        }
        private FragmentPagerAdapter getAdapter() {
            if (this.adapter == null) {
                // Built only on first use; later calls return the same adapter, which keeps
                // pointing at the lists from getFragments and getTitles.
                this.adapter = new FragmentPagerAdapter(getFragmentManager(), this.getFragments(), this.getTitles());
            }
            return this.adapter;
        }

        private FragmentManager getFragmentManager() {
            // Uses the child fragment manager so the pages are nested in this fragment; the field
            // is overwritten on each call.
            this.manager = HomeFragment.this.getChildFragmentManager();
            return this.manager;
        }
        private List<Fragment> getFragments() {
            if (this.fragments == null) {
                this.fragments = new ArrayList<>();
            }
            return this.fragments;
        }
        private HomeData getHomeData() {
            if (this.homeData == null) {
                this.homeData = new HomeData();
            }
            return this.homeData;
        }





        private void findViews() {
            this .home_default_layout= getView().findViewById(R.id.home_default_layout);
            this .home_layout= getView().findViewById(R.id.home_layout);
            this .tabLayout = getView().findViewById(R.id.tab_layout);
            this .viewPager = getView().findViewById(R.id.viewPager);
        }

        /*
         * 状态：
         * 2: 显示首页内容
         * 0、1、3: 显示默认页面
         */
        private void switchState(int state) {
            // The state is stored before the switch, so values with no matching case are still
            // recorded.
            getHomeData().setRequestState(state);
            Log.i("tag","state="+state);
            // 0, 1 and 3 hide home_layout and show home_default_layout, and 2 does the reverse;
            // e.g. switchState(3) ends with the default layout visible.
            switch (state) {
                case 0:
                    this.setHome_layout(true);
                    break;
                case 1:
                case 3:
                    this.setHome_layout(true);
                    break;
                case 2:
                    this.setHome_layout(false);
                    break;
                default:
            }
        }

        private ViewHolder setHome_layout(boolean noNetwork) {
            // true hides the content and shows the default layout; false shows the content and
            // then runs the tab and pager setters.
            if (noNetwork) {
                this.home_layout.setVisibility(View.GONE);
                this.home_default_layout.setVisibility(View.VISIBLE);
            } else {
                this. home_layout.setVisibility(View.VISIBLE);
                this. home_default_layout.setVisibility(View.GONE);
                this.setTabLayout()
                        .setViewPager();
            }
            return this;
        }
        private void setHomeContentView(List<HomePageInfoResponseBody.Tab> mList) {
            // Titles are cleared first, so a repeated call starts from an empty title list.
            getTitles().clear();
            // 移除已有的子 Fragment
            try {
                // A single transaction removes every child and is committed once after the loop.
                // The catch below stops a failure from ending the rebuild.
                FragmentTransaction fragmentTransaction = HomeFragment.this.getChildFragmentManager().beginTransaction();
                List<Fragment> fragments = HomeFragment.this.getChildFragmentManager().getFragments();
                // With no children the transaction is never committed, and null entries in the
                // manager's list are skipped.
                if (!fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) != null)
                            fragmentTransaction.remove(fragments.get(i));
                    }
                    // Committing now rather than later finishes the removals before the new page
                    // is added; allowing state loss lets the commit run even after the state has
                    // been saved.
                    fragmentTransaction.commitNowAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is emptied in place rather than replaced, so the adapter that holds it sees
            // the new contents.
            getFragments().clear();
            HomeSubFragment homeFragment=HomeSubFragment.newInstance();
            getTitles().add("首页");

            homeFragment .setShowBanner(true);
            homeFragment.setTopCategory("0");
            homeFragment.setSecCategory("0");
            getFragments().add(homeFragment);
            HomeFragment.this.getChildFragmentManager().beginTransaction().commitAllowingStateLoss();
            this.viewPager.setAdapter(this.getAdapter());
            // Converts 15 dp to pixels for the gap between pages; the next line draws that gap
            // with the color resource.
            viewPager.setPageMargin(WindowUtil.dip2px(HomeFragment.this.getContext(), 15));
            viewPager.setPageMarginDrawable(R.color.color_efeff4);
            this.tabLayout.addTab(this.getTitles());

            // Swiping between pages selects the matching tab on the inner TabLayout.
            this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout.getTabLayout()));
            this.tabLayout.setupWithViewPager(this.viewPager);
            // Tells the pager that the fragment and title lists have changed, so it reloads its
            // pages from them.
            this.getAdapter().notifyDataSetChanged();
        }

        private ViewHolder setTabLayout() {
            return this;
        }

        private ViewHolder setViewPager() {
            return this;
        }

    }

}
