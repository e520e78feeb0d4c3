/*
 * Hosts a two-page records screen: a toolbar with back navigation, a title view, and a tab strip
 * tied to a ViewPager. Both pages are TestWorkRecordsFragment instances, index 0 and 1, and each
 * gets the course id from the launching intent's "id" extra. onCreate sets up the toolbar and then
 * asks the lazily built ViewHolder to find the views and fill the pager. setViewPager first
 * removes every fragment the manager already holds, then rebuilds the fragment and title lists and
 * hands both to FragmentPagerAdapter.
 */
package org.almefen.online.ui.testworkrecords;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.almefen.app.fragment.FragmentPagerAdapter;
import org.almefen.commons.util.WindowUtil;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

public class TestWorkRecordsActivity extends BaseActivity {

    /**
     * Created on the first getViewHolder call and kept for the activity's life; it holds the views
     * and the page lists.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the saved fragment state stops the fragment manager from restoring old page
        // fragments when the activity is recreated, so the pager only shows the ones setViewPager
        // builds. This has to happen before super.onCreate, which reads that bundle.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_work_records);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);

        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        // The empty title leaves the heading to the separate title view set in setViews.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getViewHolder().setViews();
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Non-static inner class, so findViewById, getIntent and getSupportFragmentManager all resolve
     * against the enclosing activity.
     */
    private class ViewHolder {

        private Context context;
        private TextView title;
        private TabLayout tabLayout;
        private ViewPager viewPager;
        private List<Fragment> fragments;
        private List<String> titles;

        private ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public List<Fragment> getFragments() {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            return fragments;
        }

        public List<String> getTitles() {
            if (titles == null) {
                titles = new ArrayList<>();
            }
            return titles;
        }

        private void setViews() {
            // These lookups search the activity's layout, so this must run after setContentView.
            tabLayout = findViewById(R.id.tab_layout);
            title = findViewById(R.id.title);
            viewPager = findViewById(R.id.viewPager);
            title.setText("做题记录");
            setViewPager();
        }

        private void setViewPager() {
            getTitles().clear();
            try {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                List<Fragment> attached = getSupportFragmentManager().getFragments();
                // Any fragment still attached to the manager is removed here, so the pager does
                // not show stale pages next to the new ones. All removals are committed together,
                // and failures are only logged.
                if (!attached.isEmpty()) {
                    for (int i = 0; i < attached.size(); i++) {
                        if (attached.get(i) != null) {
                            fragmentTransaction.remove(attached.get(i));
                        }
                    }
                    fragmentTransaction.commitNowAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fragments and titles are kept in step by position: title 0 labels fragment 0 and
            // title 1 labels fragment 1.
            getFragments().clear();
            getTitles().add("作业");
            getTitles().add("试卷");
            // The index chooses which kind of records each page requests; both pages get the same
            // course id.
            getFragments().add(new TestWorkRecordsFragment().setIndex(0).setCourseId(getIntent().getStringExtra("id")));
            getFragments().add(new TestWorkRecordsFragment().setIndex(1).setCourseId(getIntent().getStringExtra("id")));
            getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), getFragments(), getTitles()));
            viewPager.setPageMargin(WindowUtil.dip2px(getContext(), 15));
            viewPager.setPageMarginDrawable(R.color.color_efeff4);
            for (int i = 0; i < titles.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
            }
            tabLayout.setupWithViewPager(viewPager);
        }
    }
}
