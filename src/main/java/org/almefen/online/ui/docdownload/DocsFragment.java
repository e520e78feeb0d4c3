/*
 * One pull-to-refresh page of downloadable documents whose content depends on the index set before
 * it is shown: index 0 lists course materials and index 1 lists class materials. When the host
 * activity is created, the inner ViewHolder picks the matching list adapter and starts a refresh.
 * The refresh listener sends the signed network request for that index. On a response with status
 * 200 the adapter's list is replaced on the UI thread, and a separate callback stops the refresh
 * indicator.
 */
package org.almefen.online.ui.docdownload;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.almefen.commons.util.SharedPreference;
import org.almefen.db.service.DownloadFilesService;
import org.almefen.db.service.DownloadFilesServiceImpl;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.FileRequestBody;
import org.almefen.net.response.ClassFileResponseBody;
import org.almefen.net.response.FileResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.util.JsonUtils;

public class DocsFragment extends Fragment {

    private ViewHolder viewHolder;
    /**
     * Set through setIndex right after newInstance; only 0 and 1 select content, and any other
     * value leaves the page with no adapter and no request.
     */
    private int index;

    public static DocsFragment newInstance() {
       return new DocsFragment();
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns this so creation and setup chain in one expression.
     */
    public DocsFragment setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null){
            // Removing this entry before super.onCreate keeps the framework from restoring child
            // fragments saved under it.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_docs, container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setViews calls getView, so it must run after onCreateView has returned the inflated
        // layout.
        getViewHolder().setViews();
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null){
            viewHolder = new ViewHolder();
        }
        return viewHolder;
    }

    private class ViewHolder {

        private SmartRefreshLayout refresh_layout;
        private RecyclerView recycler_view;
        /**
         * Built when the holder is first created in onActivityCreated, when the fragment is
         * attached and getContext returns its context; whichever adapter is chosen receives this
         * service.
         */
        private final DownloadFilesService downloadFilesService = new DownloadFilesServiceImpl(getContext());

        private void setViews() {
            refresh_layout = getView().findViewById(R.id.refresh_layout);
            recycler_view = getView().findViewById(R.id.recycler_view);
            recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            // The branch here must match the one in the refresh listener below, since each request
            // only updates its own adapter type.
            if (getIndex() == 0){//课程资料
                recycler_view.setAdapter(new CourseMaterialsAdapter(getContext(),downloadFilesService));
            }else if (getIndex() == 1){//班级资料
                recycler_view.setAdapter(new ClassDocsMaterialsAdapter(getContext(),downloadFilesService));
            }

            refresh_layout.setRefreshHeader(new ClassicsHeader(Objects.requireNonNull(getContext())));

            refresh_layout.setOnRefreshListener(refreshLayout -> {
                if (getIndex() == 0){//课程资料
                    requestForCourseMeterails();
                }else if (getIndex() == 1){//班级资料
                    requestForClassMeterals();
                }
            });

            // autoRefresh shows the refresh header and triggers the listener above, so the first
            // load takes the same path as a manual pull.
            refresh_layout.autoRefresh();
        }

        private void requestForClassMeterals() {
            // The current class is stored as a JSON string; its productHistoryId is sent, or an
            // empty id when no class is stored.
            String current_class = SharedPreference.getUserInfo(getContext()).getCurrentClass(); // 获取当前上课班级网课信息
            String product_history_id = !TextUtils.isEmpty(current_class) ? JsonUtils.getJSONObjectKeyVal(current_class,"productHistoryId") : "";
            ClassMeteralsRequestBody.Builder builder = new ClassMeteralsRequestBody.Builder();

            builder.setUserId(SharedPreference.getUserInfo(getContext()).getGuid())
                    .setProductHistoryId(product_history_id)
                    .sign();
            Map<String,String> needSignMap = new HashMap<>();
            // If a getter throws, the error is printed and the request still goes out with only
            // the entries put before the failure.
            try {
                needSignMap.put("clientId", builder.getClientId());
                needSignMap.put("stamp", builder.getStamp() + "");
                needSignMap.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HttpRequest.classFile(
                        JsonUtils.getHeaderMap(getActivity(), needSignMap),
                        builder.create(), new Request.ResultCakllBack<ClassFileResponseBody>(getContext()) {
                            @Override
                            public void success(ClassFileResponseBody data) {
                                // A null context means the fragment is no longer attached, so the
                                // result is dropped.
                                Activity activity = (Activity) getContext();
                                if (activity == null){
                                    return;
                                }
                                // The list change and the notify are posted to the main thread,
                                // where RecyclerView adapters must be changed.
                                activity.runOnUiThread(()-> {
                                    if (data != null){
                                        if (data.getStatusCode() == 200){
                                            // The instanceof check skips the update if this page
                                            // holds the other adapter, so a response cannot fill
                                            // the wrong list.
                                            if (recycler_view.getAdapter() instanceof  ClassDocsMaterialsAdapter){
                                                Objects.requireNonNull((ClassDocsMaterialsAdapter) recycler_view.getAdapter()).getClassFiles().clear();
                                                Objects.requireNonNull((ClassDocsMaterialsAdapter) recycler_view.getAdapter()).getClassFiles().addAll(data.getResult());
                                                recycler_view.getAdapter().notifyDataSetChanged();
                                            }

                                        }
                                    }

                                });
                            }

                            @Override
                            public void onResponse(ClassFileResponseBody data) {
                                Activity activity = (Activity) getContext();
                                if (activity == null){
                                    return;
                                }
                                // The refresh indicator is stopped in this callback, not in
                                // success, so success only updates data.
                                activity.runOnUiThread(()-> refresh_layout.finishRefresh());
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
                // If starting the request throws, the indicator is stopped here directly.
                refresh_layout.finishRefresh();
            }
        }

        /**
         * Works like requestForClassMeterals but builds a FileRequestBody, calls HttpRequest.file
         * and fills CourseMaterialsAdapter with the returned courses.
         */
        private void requestForCourseMeterails() {
            FileRequestBody.Builder builder = new FileRequestBody.Builder();
            String current_class = SharedPreference.getUserInfo(getContext()).getCurrentClass(); // 获取当前上课班级网课信息
            String product_history_id = !TextUtils.isEmpty(current_class) ? JsonUtils.getJSONObjectKeyVal(current_class,"productHistoryId") : "";
            builder.setProductHistoryId(product_history_id)
                    .setUserId(SharedPreference.getUserInfo(getContext()).getGuid())
                    .sign();
            Map<String,String> needSignMap = new HashMap<>();
            try {
                needSignMap.put("clientId", builder.getClientId());
                needSignMap.put("stamp", builder.getStamp() + "");
                needSignMap.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HttpRequest.file(JsonUtils.getHeaderMap(getActivity(), needSignMap),
                        builder.create(),
                        new Request.ResultCakllBack<FileResponseBody>(getContext()) {
                            @Override
                            public void success(FileResponseBody data) {
                                Activity activity = (Activity) getContext();
                                if (activity == null){
                                    return;
                                }
                                activity.runOnUiThread(()-> {
                                    if (data != null){
                                        if (data.getStatusCode() == 200){
                                            if (recycler_view.getAdapter() instanceof CourseMaterialsAdapter){
                                                Objects.requireNonNull((CourseMaterialsAdapter) recycler_view.getAdapter()).getCourses().clear();
                                                // Once the list is non-empty the adapter switches
                                                // from its single placeholder row to one expandable
                                                // row per course; for example, 4 courses replace 1
                                                // placeholder row with 4 rows.
                                                Objects.requireNonNull((CourseMaterialsAdapter) recycler_view.getAdapter()).getCourses().addAll(data.getCourses());
                                                recycler_view.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onResponse(FileResponseBody data) {
                                Activity activity = (Activity) getContext();
                                if (activity == null){
                                    return;
                                }
                                // Stops the refresh indicator on the UI thread, as in the class
                                // request.
                                activity.runOnUiThread(()-> refresh_layout.finishRefresh());
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
                refresh_layout.finishRefresh();
            }
        }
    }
}
