/*
 * Shows the user's question library as a row of tabs over a ViewPager, with one page per course in
 * the study plan fetched for the class currently stored in the user's saved info. The inner
 * ViewHolder lazily owns the views, the pager adapter, the parallel lists of page fragments and
 * tab titles, and the cached study plan. Setup runs when the activity is created: views are looked
 * up, the plan is requested, and a successful reply rebuilds the tabs and pages. The static flags
 * Contants.isReFresh and AccountManager.needRefreshData decide whether onResume and loadData clear
 * the pages and fetch again. The selected page index is kept in shared preferences so it survives
 * a rebuild.
 */
package org.almefen.online.ui.questionlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.app.fragment.FragmentPagerAdapter;
import org.almefen.commons.util.Contants;
import org.almefen.commons.util.NetUtil;
import org.almefen.commons.util.SharedPreUtils;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.WindowUtil;
import org.almefen.commons.view.EnhanceTabLayout;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.QuestionLibraryRequestBody;
import org.almefen.net.response.ClassResponseBody;
import org.almefen.net.response.QuestionLibraryPageResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.JsonUtils;
import org.almefen.online.R;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.util.AccountManager;
import org.almefen.online.view.DefaultPageView;

/**
 * 题库主界面
 */
public class QuestionLibraryFragment extends Fragment {
    /**
     * Created on first request by getOnClassChangeListener and reused after that, so the same
     * instance can be handed out more than once.
     */
    private MainActivity.OnClassChangeListener onClassChangeListener;

    private ViewHolder viewHolder;

    public static QuestionLibraryFragment newInstance() {
        return new QuestionLibraryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dropping the support library's saved child-fragment state before super.onCreate reads it
        // stops the child manager from restoring old course pages. The pages are then rebuilt only
        // from freshly fetched data. Moving this after super.onCreate would let stale pages come
        // back.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    public MainActivity.OnClassChangeListener getOnClassChangeListener() {
        if (onClassChangeListener == null) {
            // A class change re-runs the whole setup: views are looked up again, listeners are
            // reattached and the study plan is requested for the newly stored class.
            onClassChangeListener = changedClass -> {
                //班级信息发生变化
                getViewHolder().setViewModels();
            };
        }
        return onClassChangeListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain default_layout, content_layout, head_layout and viewPager,
        // because setViewModels looks up each of them by id.
        return inflater.inflate(R.layout.fragment_question_library, container, false);
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
        }
        return viewHolder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing the flag here makes the next onResume pass its check, so that call also resets
        // the pages and requests the plan.
        Contants.isReFresh = false;
        getViewHolder().setViewModels();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The first call builds the adapter on the child fragment manager, holding the still-empty
        // fragment and title lists. Later rebuilds fill those same lists in place.
        getViewHolder().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh happens when some other screen has set needRefreshData, or when no load has
        // been marked done yet. Both flags are then reset so the next resume does nothing unless
        // one changes again.
        if (AccountManager.needRefreshData || !Contants.isReFresh) {
            AccountManager.needRefreshData = false;
            Contants.isReFresh = true;
            // With the cached plan cleared, setViewPager removes every existing page and title and
            // then returns at its null check. Stale pages are gone until the new request succeeds
            // and calls setViewPager again.
            getViewHolder().getQuestionLibraryPageResponseBody().setStudyPlan(null);
            getViewHolder().setViewPager();
            getViewHolder().requestForStudyPlan();
        }

    }

    public void loadData() {
        // Returns until setViewModels has run, because the ViewPager is looked up only there.
        if (getViewHolder() == null || getViewHolder().viewPager == null) {
            return;
        }
        // Uses the same flags as onResume, but instead of a bare request it re-runs the full setup
        // through setViewModels.
        if (!Contants.isReFresh || AccountManager.needRefreshData) {
            Contants.isReFresh = true;
            AccountManager.needRefreshData = false;
            getViewHolder().getQuestionLibraryPageResponseBody().setStudyPlan(null);
            getViewHolder().getAdapter().notifyDataSetChanged();
            getViewHolder().setViewModels();
        }
    }

    /**
     * Holds every view and data object for the screen and is created lazily, once per fragment.
     * The fragment and title lists stay index-aligned: the tab at position n shows page n.
     */
    private class ViewHolder {
        /**
         * The last scene passed to switchState: 0 means loading, 1 means a failed request or no
         * data, and 2 means content. The default layout's click listener retries only in state 1.
         */
        private int pageRequestStatus;
        private DefaultPageView default_layout;
        private LinearLayout content_layout;
        private EnhanceTabLayout headLayout;
        private ViewPager viewPager;
        private FragmentPagerAdapter adapter;
        private FragmentManager manager;
        private List<Fragment> fragments;
        private List<String> titles;
        /**
         * The study plan that setViewPager builds pages from. It is set to null to mean "nothing
         * loaded yet".
         */
        private QuestionLibraryPageResponseBody questionLibraryPageResponseBody;

        public QuestionLibraryPageResponseBody getQuestionLibraryPageResponseBody() {
            if (questionLibraryPageResponseBody == null) {
                questionLibraryPageResponseBody = new QuestionLibraryPageResponseBody();
            }
            return questionLibraryPageResponseBody;
        }

        public List<String> getTitles() {
            if (titles == null) {
                titles = new ArrayList<>();
            }
            return titles;
        }

        public FragmentPagerAdapter getAdapter() {
            if (adapter == null) {
                adapter = new FragmentPagerAdapter(getFragmentManager(), getFragments(), getTitles());
            }
            return adapter;
        }

        public FragmentManager getFragmentManager() {
            // Always returns the child manager, so page fragments are nested inside this fragment
            // rather than in the activity.
            manager = getChildFragmentManager();
            return manager;
        }

        public List<Fragment> getFragments() {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            return fragments;
        }

        /**
         * Needs getView() to be non-null, so it can run only after onCreateView. The
         * network-refresh callback on the default layout calls this same method to retry the whole
         * setup.
         */
        private void setViewModels() {
            default_layout = getView().findViewById(R.id.default_layout);
            content_layout = getView().findViewById(R.id.content_layout);
            headLayout = getView().findViewById(R.id.head_layout);
            viewPager = getView().findViewById(R.id.viewPager);
            default_layout.setNetWorkFresh(null, () -> {
                setViewModels();
            });

            setListeners();
            requestForStudyPlan();
            onpageliseter();
        }

        private void onpageliseter() {
            // Records each selected page so that setViewPager can restore it after the next
            // rebuild.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // The key is spelled "postion" here and in setViewPager. Both must match, or
                    // the restore will always fall back to 0.
                    SharedPreUtils.getInstance(getActivity()).saveValueBySharedPreferences("postion", i);

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }

        /**
         * Rebuilds all tabs and pages from the cached study plan, first tearing down the pages
         * that are already there.
         */
        private void setViewPager() {
            getTitles().clear();
            try{
                Log.i("tag","fragment object 2: "+getFragments().size());
                // Each page is removed from the child manager with a commit that applies at once,
                // and only then dropped from the list, so the manager and the list stay in step.
                // An exception stops the teardown but is only logged.
                while (!getFragments().isEmpty()){
                    Log.i("tag","fragment object 0: "+getFragments().get(0));

                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(getFragments().get(0)).commitNowAllowingStateLoss();

                    getFragments().remove(0);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            getViewHolder().getAdapter().notifyDataSetChanged();
            StringBuilder stringBuilder = new StringBuilder();
            if (getQuestionLibraryPageResponseBody().getStudyPlan() == null) {
                return;
            }
            // Plan arrangements that are null or have no course histories are skipped. So are null
            // histories. For example, arrangements [A with 2 courses, null, B with 1 course] give
            // 3 tabs.
            for (int i = 0; i < getQuestionLibraryPageResponseBody().getStudyPlan().getStudyPlanArrange().size(); i++) {
                if (getQuestionLibraryPageResponseBody().getStudyPlan().getStudyPlanArrange().get(i) == null
                        || getQuestionLibraryPageResponseBody().getStudyPlan().getStudyPlanArrange().get(i).getStudyPlanArrangeCourseHistories().size() <= 0) {
                    continue;
                }
                for (int j = 0; j < getQuestionLibraryPageResponseBody().getStudyPlan().getStudyPlanArrange().get(i).getStudyPlanArrangeCourseHistories().size(); j++) {
                    if (getQuestionLibraryPageResponseBody().getStudyPlan().getStudyPlanArrange().get(i).getStudyPlanArrangeCourseHistories().get(j) == null) {
                        continue;
                    }
                    stringBuilder.setLength(0);
                    stringBuilder.append(getQuestionLibraryPageResponseBody().getStudyPlan().getStudyPlanArrange().get(i).getStudyPlanArrangeCourseHistories().get(j).getCourseName());
                    getTitles().add(stringBuilder.toString());
                    stringBuilder.setLength(0);
                    // The fragment gets the course id and i through its constructor.
                    QuestionPageFragment questionPageFragment = new QuestionPageFragment(getQuestionLibraryPageResponseBody().getStudyPlan().getStudyPlanArrange().get(i).getStudyPlanArrangeCourseHistories().get(j).getCourseId(), i);
                    Log.i("tag","fragment object: "+i+" "+questionPageFragment.courseId);
                    getFragments().add(questionPageFragment);
                }
                Log.i("tag","fragment object 1: "+getFragments());
            }

            getChildFragmentManager().beginTransaction().commitAllowingStateLoss();
            // The adapter is set again on every rebuild so the pager picks up the refilled
            // fragment and title lists.
            viewPager.setAdapter(getAdapter());
            viewPager.setPageMargin(WindowUtil.dip2px(getContext(), 15));
            viewPager.setPageMarginDrawable(R.color.color_efeff4);
            headLayout.addTab(getTitles());
            getViewHolder().getAdapter().notifyDataSetChanged();
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(headLayout.getTabLayout()));
            headLayout.setupWithViewPager(viewPager);
            // Zero pages means no arrangement had a usable course, so the empty message replaces
            // the tabs and pager.
            if (getAdapter().getCount() <= 0) {
                default_layout.setVisibility(View.VISIBLE);
                default_layout.setTv_name("还未申请私人定制的AI题库");
                default_layout.setIm_empty(R.drawable.ic_library_empty);
                default_layout.setBtnVisibility(View.GONE);
                default_layout.setSub_name("快到首页选择你心仪的课程来领取你的题库吧");
                viewPager.setVisibility(View.GONE);
                headLayout.setVisibility(View.GONE);
            }
            int postion = SharedPreUtils.getInstance(getContext()).getValueBySharedPreferences("postion", 0);
            // A saved index beyond the new page count falls back to 0. For example, a saved 4 with
            // only 3 pages selects page 0.
            if (postion < getAdapter().getCount()) {
                viewPager.setCurrentItem(postion);
                if (headLayout != null) {
                    headLayout.setSelect(postion);
                }
            } else {
                viewPager.setCurrentItem(0);
                if (headLayout != null) {
                    headLayout.setSelect(0);
                }
            }


        }

        private void setListeners() {
            // A tap retries the request only after a failure or empty result (state 1). It is
            // ignored while loading or when content is shown.
            default_layout.setOnClickListener(v -> {
                switch (pageRequestStatus) {
                    case 1:
                        requestForStudyPlan();
                        break;
                }
            });
        }


        /**
         * Stores the scene for the click listener, then toggles between the placeholder and the
         * content. Scene 1 also fills in the "no question library yet" message and image.
         */
        private void switchState(int scene) {
            pageRequestStatus = scene;
            switch (scene) {
                //加载中
                case 0:
                    default_layout.setVisibility(View.VISIBLE);
                    content_layout.setVisibility(View.GONE);
                    break;
                //请求失败或者无数据
                case 1:
                    default_layout.setVisibility(View.VISIBLE);
                    content_layout.setVisibility(View.GONE);
                    default_layout.setVisibility(View.VISIBLE);
                    default_layout.setTv_name("还未申请私人定制的AI题库");
                    default_layout.setIm_empty(R.drawable.ic_library_empty);
                    default_layout.setBtnVisibility(View.GONE);
                    default_layout.setSub_name("快到首页选择你心仪的课程来领取你的题库吧");
                    break;
                //有数据请求成功
                case 2:
                    default_layout.setVisibility(View.GONE);
                    content_layout.setVisibility(View.VISIBLE);
                    break;

            }
        }

        private void requestForStudyPlan() {
            // With no network this returns without changing the screen state or showing any
            // message.
            if (!NetUtil.getNetWorkStart(getContext())) {
                return;
            }
            try {
                Map<String, String> queryMap = new HashMap<>();
                //公共部分
                QuestionLibraryRequestBody.Builder requestBuilder = new QuestionLibraryRequestBody.Builder();

                // A failure while building the signing fields is only logged, and the request
                // still goes out with whatever fields were added.
                try {
                    queryMap.put("clientId", requestBuilder.getClientId());
                    queryMap.put("stamp", requestBuilder.getStamp() + "");
                    queryMap.put("sign", requestBuilder.getSign());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The current class is stored as a JSON string. If it is missing or empty, the
                // request is skipped and the empty state is shown.
                String userClasss = SharedPreference.getUserInfo(getContext()).getCurrentClass();
                if (userClasss == null || TextUtils.isEmpty(userClasss)) {
                    switchState(1);
                    return;
                }
                ClassResponseBody.Class classinfo;
                try {
                    // The parsed class supplies the product history id and the saved user info
                    // supplies the guid. Any exception from parsing or sending lands in the catch
                    // below and shows state 1.
                    classinfo = new Gson().fromJson(userClasss, ClassResponseBody.Class.class);
                    if (classinfo != null) {

                        HttpRequest.studyPlan(JsonUtils.getHeaderMap(getContext(), queryMap), classinfo.getProductHistoryId(),
                                SharedPreference.getUserInfo(getContext()).getGuid(), new Request.ResultCakllBack<QuestionLibraryPageResponseBody>(getContext()) {
                                    @Override
                                    public void success(QuestionLibraryPageResponseBody body) {
                                        // The reply can arrive after the fragment has been
                                        // detached. Without an activity there is nothing to
                                        // update, so the reply is dropped. Otherwise UI changes
                                        // are posted to the main thread.
                                        Activity activity = QuestionLibraryFragment.this.getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(() -> {
                                            // The content container is shown first. The branch
                                            // below then picks either the empty message or the
                                            // rebuilt pages inside it.
                                            switchState(2);
                                            // The reply counts as empty when there is no body, no
                                            // study plan, or a plan with zero arrangements.
                                            if (body == null || (body != null && body.getStudyPlan() == null)
                                                    || (body != null && body.getStudyPlan() != null && body.getStudyPlan().getStudyPlanArrange().size() <= 0)) {
                                                default_layout.setVisibility(View.VISIBLE);
                                                default_layout.setTv_name("还未申请私人定制的AI题库");
                                                default_layout.setIm_empty(R.drawable.ic_library_empty);
                                                default_layout.setBtnVisibility(View.GONE);
                                                default_layout.setSub_name("快到首页选择你心仪的课程来领取你的题库吧");
                                                viewPager.setVisibility(View.GONE);
                                                headLayout.setVisibility(View.GONE);
                                            } else {
                                                default_layout.setVisibility(View.GONE);
                                                headLayout.setVisibility(View.VISIBLE);
                                                // Marks the load as done, so onResume and loadData
                                                // skip the reset unless needRefreshData is set
                                                // again.
                                                Contants.isReFresh = true;
                                                viewPager.setVisibility(View.VISIBLE);
                                                // The plan must be cached before setViewPager runs,
                                                // because setViewPager reads it back through
                                                // getQuestionLibraryPageResponseBody.
                                                getQuestionLibraryPageResponseBody().setStudyPlan(body.getStudyPlan());
                                                setViewPager();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(QuestionLibraryPageResponseBody body) {
                                        Activity activity = QuestionLibraryFragment.this.getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(() -> {
                                            // A null body or any status code other than 200 shows
                                            // the failure state, which lets a tap on the
                                            // placeholder retry.
                                            if (body == null || body.getStatusCode() != 200) {
                                                switchState(1);
                                            }
                                        });
                                    }
                                });
                    } else {
                        switchState(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The same failure state is used for exceptions from the outer setup, so every
                    // failure path lets the user tap to retry.
                    switchState(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                switchState(1);

            }
        }
    }

}
