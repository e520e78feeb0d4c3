/*
 * Shows one page of records for a course in a pull-to-refresh list. Whoever creates the fragment
 * sets index and courseId through the chained setters. onActivityCreated then finds the views,
 * installs a TestWorkRecordsAdapter carrying the same index, wires the refresh listener and starts
 * a refresh at once. Each refresh builds a signed request for the course and the current student
 * and sends it through HttpRequest.testRecords. The callback then replaces the adapter's items on
 * the UI thread and ends the refresh.
 */
package org.almefen.online.ui.testworkrecords;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.TestRecordsRequestBody;
import org.almefen.net.response.TestRecordsResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.util.JsonUtils;

public class TestWorkRecordsFragment extends Fragment {

    private ViewHolder viewHolder;
    /**
     * Empty until setCourseId replaces it; setCourseId stores whatever the caller passes.
     */
    private String courseId = "";
    /**
     * Set by the creator; it picks the request's answer mode and is copied into the adapter.
     */
    private int index;

    /**
     * Returns a fragment with index 0 and an empty course id; callers that need other values chain
     * the setters.
     */
    public static TestWorkRecordsFragment newInstance() {
        TestWorkRecordsFragment fragment = new TestWorkRecordsFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_work_records, container, false);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setViews calls getView(), which is non-null only once onCreateView has returned its
        // view, so it runs here.
        getViewHolder().setViews();
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
        }
        return viewHolder;
    }

    private class ViewHolder {

        private SmartRefreshLayout refresh_layout;
        private RecyclerView recyclerView;

        private void setViews() {
            this.refresh_layout = getView().findViewById(R.id.refresh_layout);
            this.recyclerView = getView().findViewById(R.id.recycler_view);
            // The adapter and listener are in place before autoRefresh, so the first refresh
            // already has a listener to call and an adapter to fill.
            setRecyclerView().setRefresh_layout();
            refresh_layout.autoRefresh();
        }

        public ViewHolder setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The index is read when the adapter is created, so setIndex must be called on the
            // fragment before this point.
            recyclerView.setAdapter(new TestWorkRecordsAdapter(getContext()).setIndex(getIndex()));
            return this;
        }

        public ViewHolder setRefresh_layout() {
            this.refresh_layout.setOnRefreshListener(refreshLayout -> {
                requestForRecords();
            });
            // Only pull-to-refresh is enabled; there is no load-more paging.
            this.refresh_layout.setEnableLoadMore(false);
            this.refresh_layout.setRefreshHeader(new ClassicsHeader(getContext()));
            return this;
        }

        private void requestForRecords() {
            TestRecordsRequestBody.Builder builder = new TestRecordsRequestBody.Builder();
            builder.setCourseId(getCourseId());
            /* 0 作业，1 测试 */
            if(getIndex() == 0){
                builder.setAnswerMode(2);  /* 答题模式 */
            }else if(getIndex() == 1){
                builder.setAnswerMode(1);
            }
            // sign() runs after course, mode and student id are set, and the header values below
            // are read from the builder only after it.
            builder.setStudentId(SharedPreference.getUserInfo(getContext()).getGuid()).sign();
            try {
                Map<String, String> headers = new HashMap<>();
                // A failure reading a header value is only logged, and the map keeps whatever
                // entries were added before it.
                try {
                    headers.put("clientId", builder.getClientId());
                    headers.put("stamp", builder.getStamp() + "");
                    headers.put("sign", builder.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The callback posts work to the UI thread by casting the fragment's context to
                // Activity, and skips that work once the fragment is detached.
                HttpRequest.testRecords(JsonUtils.getHeaderMap(TestWorkRecordsFragment.this.getContext(), headers), builder.create(), new Request.ResultCakllBack<TestRecordsResponseBody<TestRecordsResponseBody.Item>>(TestWorkRecordsFragment.this.getContext()) {
                    @Override
                    public void success(TestRecordsResponseBody<TestRecordsResponseBody.Item> result) {
                        Context context = TestWorkRecordsFragment.this.getContext();
                        if (context == null) {
                            return;
                        }
                        ((Activity) context).runOnUiThread(() -> {
                            if (!TestWorkRecordsFragment.this.isAdded()) {
                                return;
                            }
                            // Items are replaced only on status 200; any other result keeps the
                            // current list.
                            if (result != null && result.getStatusCode() == 200) {
                                ((TestWorkRecordsAdapter) recyclerView.getAdapter()).getItems().clear();
                                ((TestWorkRecordsAdapter) recyclerView.getAdapter()).getItems().addAll(result.getResult());
                                recyclerView.getAdapter().notifyDataSetChanged();
                                // An empty result leaves only the placeholder row, shown on white;
                                // a non-empty list uses the gray background.
                                if(((TestWorkRecordsAdapter) recyclerView.getAdapter()).getItems().size() == 0){
                                    recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
                                }else{
                                    recyclerView.setBackgroundColor(getResources().getColor(R.color.bg_gray_3));
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(TestRecordsResponseBody<TestRecordsResponseBody.Item> result) {
                        Context context = TestWorkRecordsFragment.this.getContext();
                        if (context == null) {
                            return;
                        }
                        ((Activity) context).runOnUiThread(() -> {
                            refresh_layout.finishRefresh();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                refresh_layout.finishRefresh();
            }
        }

    }

    public int getIndex() {
        return index;
    }

    public TestWorkRecordsFragment setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getCourseId() {
        return courseId;
    }

    public TestWorkRecordsFragment setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

}
