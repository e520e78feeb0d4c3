/*
 * Hosts two document tabs: a toolbar with a back arrow on top and a TabLayout bound to a ViewPager
 * of DocsFragment pages. onCreate sets up the toolbar, then a lazily created inner ViewHolder
 * finds the views and builds the pager. The pages, their titles and the pager adapter are kept on
 * that holder, and the page index 0 or 1 tells each DocsFragment which data it loads.
 */
package org.almefen.online.ui.docdownload;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.almefen.app.fragment.FragmentPagerAdapter;
import org.almefen.commons.util.WindowUtil;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

public class DocsDownloadActivity extends BaseActivity {


    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docs_download);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("资料下载");
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this,toolbar);
        // requireNonNull fails fast if setSupportActionBar did not take effect, before the
        // home-as-up arrow is enabled.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Runs last, after the content view is set, because setViews looks up views inside that
        // layout.
        getViewHolder().setViews();
    }


    /**
     * Created on the first call and reused afterwards.
     */
    public ViewHolder getViewHolder() {
        if (viewHolder == null){
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    private class ViewHolder {

        private TextView title, tv_sub_title;
        private TabLayout tabLayout;
        private ViewPager viewPager;
        private Context context;
        private FragmentPagerAdapter adapter;
        private FragmentManager manager;
        private List<String> titles;
        private List<Fragment> fragments;

        private ViewHolder(Context context) {
            this.context = context;
        }

        private void setViews(){
            title = findViewById(R.id.title);
            tabLayout = findViewById(R.id.tab_layout);
            viewPager = findViewById(R.id.viewPager);
            title.setText("资料下载");
            setViewPager();
        }

        private void requestForDownloads() {

        }

        private List<String> getTitles() {
            if (titles == null) {
                titles = new ArrayList<>();
            }
            return titles;
        }

        private FragmentPagerAdapter getAdapter() {
            if (adapter == null) {
                // Built once with the holder's page and title lists; later calls return the same
                // adapter.
                adapter = new FragmentPagerAdapter(getFragmentManager(),getFragments(),getTitles());
            }
            return adapter;
        }

        private FragmentManager getFragmentManager() {
            manager = getSupportFragmentManager();
            return manager;
        }

        private List<Fragment> getFragments() {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            return fragments;
        }

        private void setViewPager() {
            // Titles are cleared first so a repeated call does not append duplicate tab names.
            getTitles().clear();

            try {
                // Any fragments the manager already holds, such as ones it restored after the
                // activity was recreated, are removed synchronously before the new pages are
                // added, so old and new pages are not attached together. A failure here is printed
                // and setup carries on.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                List<Fragment> fragments = getSupportFragmentManager().getFragments();

                if (!fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) != null)
                            fragmentTransaction.remove(fragments.get(i));
                    }
                    fragmentTransaction.commitNowAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            getFragments().clear();
            getTitles().add("课程资料");
            getTitles().add("班级资料");
            // Index 0 makes the page load course materials and index 1 class materials, matching
            // the order of the tab titles added just above.
            getFragments().add(DocsFragment.newInstance().setIndex(0));
            getFragments().add(DocsFragment.newInstance().setIndex(1));
            getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
            viewPager.setAdapter(getAdapter());
            viewPager.setPageMargin(WindowUtil.dip2px(context,15));
            viewPager.setPageMarginDrawable(R.color.color_efeff4);
            for(int i = 0;i<titles.size();i++){
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
            }
            tabLayout.setupWithViewPager(viewPager);
        }

    }
}
