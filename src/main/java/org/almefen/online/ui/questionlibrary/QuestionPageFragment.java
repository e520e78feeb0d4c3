/*
 * Shows one course's question library page, loading chapters and exam papers from the server into
 * a shared QuestionLibraryData and refreshing QuestionPageAdapter. The inner ViewHolder owns the
 * views, the adapter and the data. It is set up in onActivityCreated, after onCreateView has
 * inflated the layout, and starts the first load there. onResume reloads when this fragment has
 * not yet requested, or when the shared Contants.isRefreshStars flag is set and this page is
 * visible; pull-to-refresh also reloads. Each load sends two signed requests, one for chapters and
 * one for papers, whose callbacks update the list on the UI thread.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.Contants;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.ExamPapersRequestBody;
import org.almefen.net.request.HomeWorkCSRequestBody;
import org.almefen.net.response.ExamPapersResponseBody;
import org.almefen.net.response.QuestionPageResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.util.JsonUtils;

/** 考点练习 */
public class QuestionPageFragment extends Fragment {

    /**
     * Created lazily by getViewHolder, so whichever lifecycle method runs first can reach it.
     */
    private ViewHolder viewHolder;
    /**
     * Only logged and saved with the state; it plays no part in the loads.
     */
    private int position;
    /**
     * Course this page loads; when it is empty, both requests return at once and the list keeps
     * its current content.
     */
    public String courseId;

    /**
     * Used by the system when it recreates the fragment; courseId and position are then read back
     * from the saved state.
     */
    public QuestionPageFragment(){
    }

    /**
     * Takes arguments through a constructor rather than a Bundle; courseId and position are kept
     * in the saved instance state so they are restored when the system recreates the fragment.
     */
    public QuestionPageFragment(String courseId,int position){
        this.courseId = courseId;
        this.position = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the constructor arguments after recreation. The saved child-fragment entry is
        // removed before super.onCreate reads the bundle, so that part of the saved state is not
        // restored.
        if(null != savedInstanceState) {
            savedInstanceState.remove("android:support:fragments");
            courseId = savedInstanceState.getString("courseId");
            position = savedInstanceState.getInt("position");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("courseId", courseId);
        outState.putInt("position", position);
    }

    /**
     * Separate from the ViewHolder's flag of the same name. It is raised before the requests start
     * rather than when they succeed, so a failed load is not retried on later resumes unless the
     * shared flag is set.
     */
    private boolean requestSuccess = false;
    @Override
    public void onResume() {
        super.onResume();

        // Redraws the rows on every resume, even when no reload follows, e.g. after returning from
        // another screen.
        getViewHolder().getAdapter().notifyDataSetChanged();

        Log.i("tag","request state: " + requestSuccess);
        // A global flag raised elsewhere forces a reload. Only the page the user sees takes and
        // clears it; the pager also resumes the pages beside it.
        if((Contants.isRefreshStars && getUserVisibleHint()) || !requestSuccess){
            Contants.isRefreshStars = false;

            requestSuccess = true;

            Log.i("tag","position x: "+ position + " " + courseId);
            getViewHolder().requestForPageInfo();

            getViewHolder().exam();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_page,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run after onCreateView, because setViewModels looks its views up through getView().
        getViewHolder().setViewModels();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public ViewHolder getViewHolder(){
        if(viewHolder == null){
            viewHolder = new ViewHolder();
        }
        return viewHolder;
    }

    /**
     * Owns the page's views, adapter and data, and the two load requests; apart from the lazy
     * getters, its methods need the layout to be inflated already.
     */
    public class ViewHolder {
        private RecyclerView recyclerView;
        private SmartRefreshLayout refreshLayout;

        private QuestionPageAdapter adapter;
        private QuestionLibraryData questionPage;

        /**
         * Raised only inside the chapter success callback; setViewModels checks it, so a holder
         * that has already loaded does not start another first refresh.
         */
        private boolean requestSuccess;

        public QuestionPageAdapter getAdapter() {
            // Built once around getQuestionPage(), so the adapter and this holder share one data
            // object.
            if(adapter == null){
                adapter = new QuestionPageAdapter(getContext(),getQuestionPage());
            }
            return adapter;
        }

        public QuestionLibraryData getQuestionPage() {
            if(questionPage == null){
                questionPage = new QuestionLibraryData();
            }
            return questionPage;
        }

        private void setViewModels() {
            refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refresh_layout);
            recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

            setRecyclerView();

            setRefreshLayout();

            // First setup shows the refresh animation and starts both loads; the chapter request's
            // onResponse later stops the animation.
            if(!requestSuccess){
                refreshLayout.autoRefresh();
                requestForPageInfo();
                exam();
            }
        }


        private void setRefreshLayout(){
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            // Pull-to-refresh reruns both loads; requestForPageInfo stops the animation when it
            // finishes.
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                Log.i("tag","position mm: "+courseId);
                requestForPageInfo();
                exam();
            });
        }


        private void setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getAdapter());
            // Passes the course id so the adapter's top-row buttons target this course.
            getAdapter().setCourseId(courseId);
        }

        /**
         * 根据科目id获取题库章节列表
         */
        private void requestForPageInfo() {
            Log.i("tag","position re: "+courseId);
            // Without a course, no request is sent and the list is left unchanged.
            if(TextUtils.isEmpty(courseId)){
                return;
            }

            HomeWorkCSRequestBody.Builder studentIdBuilder = new HomeWorkCSRequestBody.Builder();
            studentIdBuilder.setCourseId(courseId);
            studentIdBuilder.setStudentId(SharedPreference.getUserInfo(getContext()).getGuid());
            // The course and student ids are set before sign(), and the header values are read
            // only after it.
            studentIdBuilder.sign();

            Map<String, String> headerMaps = new HashMap<>();
            try {
                headerMaps.put("clientId", studentIdBuilder.getClientId());
                headerMaps.put("stamp", studentIdBuilder.getStamp() + "");
                headerMaps.put("sign", studentIdBuilder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HttpRequest.homework(JsonUtils.getHeaderMap(getContext(), headerMaps),
                        courseId,//科目id
                        SharedPreference.getUserInfo(getContext()).getGuid(),
                                new Request.ResultCakllBack<QuestionPageResponseBody>(getContext()) {
                            @Override
                            public void success(QuestionPageResponseBody result) {
                                requestSuccess = true;
                                // The fragment's context is its activity; null means the fragment
                                // has been detached, and the result is dropped.
                                Activity activity = (Activity) QuestionPageFragment.this.getContext();
                                if(activity == null){
                                    return;
                                }
                                activity.runOnUiThread(()->{
                                    // The old chapters are cleared even when the new result is empty,
                                    // so an empty response empties the list. Both happen on the UI
                                    // thread, so the nested list never sees the list change under it.
                                    getQuestionPage().getQuestionPage().getResult().clear();
                                    // Chapters are added only when the result has entries; sort
                                    // orders each chapter's children and then the chapters
                                    // themselves.
                                    if(result.getResult().size()>0){
                                        getQuestionPage().getQuestionPage().getResult().addAll(sort(result.getResult()));
                                    }
                                    getAdapter().notifyDataSetChanged();
                                });
                            }

                            @Override
                            public void onResponse(QuestionPageResponseBody questionPageResponseBody) {
                                Activity activity = (Activity) QuestionPageFragment.this.getContext();
                                if(activity == null){
                                    return;
                                }
                                activity.runOnUiThread(()->{
                                    // Stops the pull-to-refresh animation whatever the result was.
                                    refreshLayout.finishRefresh();
                                });
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // Stops the animation when the call cannot even be started.
                refreshLayout.finishRefresh();
            }
        }



        /**
         * Loads the course's exam papers as raw JSON, parses it and replaces the paper list on the
         * UI thread. Unlike chapters, an empty result leaves the old papers in place.
         */
        private void exam() {
            if(TextUtils.isEmpty(courseId)){
                return;
            }

            ExamPapersRequestBody.Builder builder = new ExamPapersRequestBody.Builder();
            builder.setCourseId(courseId);
            builder.setStudentId(SharedPreference.getUserInfo(getActivity()).getGuid());
            builder.sign();
            try {
                Map<String, String> params = new HashMap<>();
                try {
                    params.put("clientId", builder.getClientId());
                    params.put("stamp", builder.getStamp() + "");
                    params.put("sign", builder.getSign());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpRequest.exampapers(JsonUtils.getHeaderMap(
                        getActivity(), params), builder.getCourseId(),
                        builder.getStudentId(), new Request.ResultCakllBack<String>(getContext()) {
                            @Override
                            public void success(String result) {
                                // Parsed on the callback's thread before moving to the UI thread;
                                // a parse that yields null is ignored below.
                                ExamPapersResponseBody examPapersResponseBody = JsonUtils.json2Object(result, ExamPapersResponseBody.class);
                                Activity activity = QuestionPageFragment.this.getActivity();
                                if(activity == null){
                                    return;
                                }
                                activity.runOnUiThread(()->{
                                    // Only status 200 updates the list; any other status leaves it
                                    // as it is.
                                    if (examPapersResponseBody != null &&
                                            examPapersResponseBody.getStatusCode() == 200) {
                                        if(examPapersResponseBody.getResult().size()>0){
                                            getQuestionPage().getPapersBody().getResult().clear();
                                            // initData first drops papers that have no exam info.
                                            getQuestionPage().getPapersBody().getResult().addAll(initData(examPapersResponseBody.getResult()));
                                        }
                                        getAdapter().notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(String s) {
                                Activity activity = QuestionPageFragment.this.getActivity();
                                if(activity == null){
                                    return;
                                }
                                activity.runOnUiThread(()->{
                                    // Closes the progress dialog through VCProgressDialog's static
                                    // dismiss.
                                    VCProgressDialog.dismiss();
                                });
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Removes, in place, entries whose exam info list is null or empty, and returns the same
         * list. It walks from the end so that a removal never shifts an index not yet visited: for
         * [A empty, B with 2, C null], i=2 drops C, i=1 keeps B and i=0 drops A, leaving [B].
         */
        private List<ExamPapersResponseBody.ResultBean> initData (List<ExamPapersResponseBody.ResultBean> resultBeans){
            for (int i = resultBeans.size() - 1; i >= 0; i--) {
                if(resultBeans.get(i).getExamInfoList() == null || resultBeans.get(i).getExamInfoList().size() == 0){
                    resultBeans.remove(i);
                }
            }
            return resultBeans;
        }

        /**
         * Sorts in place and returns the same list: first each chapter's children, then the
         * chapters, both by their natural order; a null list passes through unchanged.
         */
        private List<QuestionPageResponseBody.Chapter> sort(List<QuestionPageResponseBody.Chapter> chapters){
            if(chapters == null){
                return null;
            }
            for(QuestionPageResponseBody.Chapter chapter : chapters){
                Collections.sort(chapter.getChildern());
            }
            Collections.sort(chapters);
            return chapters;
        }
    }
}
