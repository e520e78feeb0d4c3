/*
 * Lays out the study page as a RecyclerView with two fixed rows, shown only once StudyDatas
 * reports its data prepared; until then the adapter reports no rows. Row 0 holds a tab strip over
 * a ViewPager with one StudyLiveFragment per tab key, and row 1 holds a nested list of replays.
 * The view type is simply the position, so onCreateViewHolder maps 0 and 1 to the two holder
 * classes and anything else to an empty placeholder. Both holders read the same StudyDatas
 * instance, and row 0 places its fragments in the child fragment manager of the host Fragment
 * given to the constructor.
 */
package org.almefen.online.ui.main.study;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.VideoResponseBody;
import org.almefen.online.R;
import org.almefen.online.ui.docdownload.DocsDownloadActivity;
import org.almefen.online.view.StudyTabLayout;

/**
 * 学习课程列表适配器
 **/

public class StudyPageAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    /**
     * The context is used to inflate rows and start activities; fragment may be null, in which
     * case row 0 never gets a pager adapter.
     */
    public StudyPageAdapter(Context context, Fragment fragment, StudyDatas studyDatas) {
        this.context=  context;
        this.fragment = fragment;
        this.studyDatas = studyDatas;
    }

    private Context context;
    private Fragment fragment;
    private StudyDatas studyDatas;


    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractViewHolder viewHolder = null;
        // viewType comes from getItemViewType: 0 and 1 pick the two content rows, and -1, returned
        // while data is not prepared, falls through to the placeholder layout.
        switch (viewType) {
            case 0:
                viewHolder = new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_study_page_0, parent, false));
                break;
            case 1:
                viewHolder = new ItemViewHolder1(LayoutInflater.from(getContext()).inflate(R.layout.item_study_page_1, parent, false));
                break;
            default:
                viewHolder = new DefaultViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_study_default_0, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // Exactly two rows when data is prepared and zero otherwise, so a null StudyDatas gives an
        // empty list instead of failing.
        return (getStudyDatas()!= null && getStudyDatas().isDataPrepared())?2:0;
    }


    @Override
    public int getItemViewType(int position) {
        if(getStudyDatas() == null || !getStudyDatas().isDataPrepared())
            return -1;
        // Position doubles as the view type, which works only because getItemCount caps the list
        // at two rows.
        return position;
    }


    private class DefaultViewHolder extends AbstractViewHolder{

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * 直播
     */
    protected class ItemViewHolder0 extends AbstractViewHolder{

        private StudyTabLayout tab_layout;
        private ViewPager viewPager;
        /**
         * fragments and tabHeaders are kept index-aligned: entry i of each belongs to the same tab
         * key.
         */
        private List<Fragment> fragments;
        private List<String> tabHeaders;
        private LinearLayout ll_doc;


        public ItemViewHolder0(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The rebuild runs only after setViewModels has attached a pager adapter, which needs
            // a non-null host fragment; otherwise binding leaves row 0 unchanged.
            if(viewPager != null && viewPager.getAdapter() != null) {
                setViewPager();
                viewPager.getAdapter().notifyDataSetChanged();
                int i = 0;
                // Walks the tab keys in the same iteration order setViewPager used, so index i
                // matches the fragment built for key i; the size and null checks keep a mismatch
                // from throwing.
                for(String key:getStudyDatas().getTabs().keySet()){
                    if(i < getFragments().size() && getFragments().get(i) != null)
                        ((StudyLiveFragment)getFragments().get(i)).setLives(getStudyDatas().getTabs().get(key));
                    ++i;
                }
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            tab_layout = itemView.findViewById(R.id.head_layout);
            viewPager = itemView.findViewById(R.id.view_pager);
            ll_doc = itemView.findViewById(R.id.ll_doc);
            // Tapping the document area opens DocsDownloadActivity from the adapter's context.
            ll_doc.setOnClickListener(view-> getContext().startActivity(new Intent(getContext(), DocsDownloadActivity.class)));
            setTab_layout();
            setViewPager();
        }


        /**
         * Rebuilds the pager from scratch: it first removes every fragment in the host's child
         * fragment manager, then clears both lists and creates one StudyLiveFragment per tab key,
         * so headers and pages come from a single pass over the same key set.
         */
        private void setViewPager() {
            try{
                if(fragment != null) {
                    FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
                    List<Fragment> children = fragment.getChildFragmentManager().getFragments();
                    if (!children.isEmpty()) {
                        for (int i = 0; i < children.size(); i++)
                            if (children.get(i) != null)
                                fragmentTransaction.remove(children.get(i));
                        // commitNowAllowingStateLoss applies the removal at once and tolerates a
                        // call after state is saved; any exception is only printed, so the rebuild
                        // continues.
                        fragmentTransaction.commitNowAllowingStateLoss();
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            getTabHeaders().clear();
            getFragments().clear();

            for(String key:getStudyDatas().getTabs().keySet()) {
                getTabHeaders().add(key);
                getFragments().add(StudyLiveFragment.newInstance().setLives(getStudyDatas().getTabs().get(key)));
            }

            if (fragment != null) {
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                ViewPagerFragmentAdpter pagerFragmentAdpter = new ViewPagerFragmentAdpter(fragmentManager, getFragments(), getTabHeaders());
                fragmentTransaction.commitAllowingStateLoss();
                viewPager.setAdapter(pagerFragmentAdpter);
            }
            // The tab layout gets the headers together with the full tab map and the week data,
            // and is then tied to the pager both by a page-change listener and by
            // setupWithViewPager.
            tab_layout.addTab(getTabHeaders(), getStudyDatas().getTabs(),getStudyDatas().getWeeks());
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout.getTabLayout()));
            tab_layout.setupWithViewPager(viewPager);
        }

        private void setTab_layout() {

        }

        /**
         * Created lazily so binding code can use the list before setViewPager has run.
         */
        public List<Fragment> getFragments() {
            if(fragments == null)
                fragments = new ArrayList<>();
            return fragments;
        }

        public List<String> getTabHeaders() {
            if(tabHeaders == null)
                tabHeaders = new ArrayList<>();
            return tabHeaders;
        }
    }




    /**
     * 回放及文档
     */
    protected class ItemViewHolder1 extends AbstractViewHolder{

        private RecyclerView recycler_view;
        private StudyPageReplayItemAdapter adapter;
        /**
         * Owned by this holder and refilled on every bind.
         */
        private List<VideoResponseBody.ResultBean.CoursesBean> replays;

        private TextView tv_repalyer ;

        public ItemViewHolder1(@NonNull View itemView) {
            super(itemView);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The list is cleared and refilled in place, keeping the same instance that getAdapter
            // handed to the inner adapter, and the replay header is hidden when nothing is left to
            // show.
            getReplays().clear();
            getReplays().addAll(getStudyDatas().getReplays());
            if(getReplays().size() == 0)
                tv_repalyer.setVisibility(View.GONE);
            else
                tv_repalyer.setVisibility(View.VISIBLE);
            getAdapter().notifyDataSetChanged();
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            recycler_view = itemView.findViewById(R.id.recycler_view);
            tv_repalyer = itemView.findViewById(R.id.tv_repalyer);
            recycler_view.setAdapter(getAdapter());
            recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            // Nested scrolling is off so the inner list moves with the outer RecyclerView instead
            // of scrolling on its own.
            recycler_view.setNestedScrollingEnabled(false);
        }

        public List<VideoResponseBody.ResultBean.CoursesBean> getReplays(){
            if(replays == null)
                replays = new ArrayList<>();
            return replays;
        }

        /**
         * Builds the inner adapter lazily over getReplays(); setViewModels and onBindViewHolder
         * both reach it through this getter, so whichever runs first creates it.
         */
        public StudyPageReplayItemAdapter getAdapter(){
            if(adapter == null)
                adapter = new StudyPageReplayItemAdapter(getContext(),getReplays());
            return adapter;
        }
    }



    private Context getContext() {
        return context;
    }

    private StudyDatas getStudyDatas() {
        return studyDatas;
    }


}
