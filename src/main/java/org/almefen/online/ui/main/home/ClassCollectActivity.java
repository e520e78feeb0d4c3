/*
 * Lists the current user's collected courses, with pull-to-refresh and paged load-more. onResume
 * and pull-to-refresh reset the page to 1 and request it, while load-more requests the current
 * page. The request is signed and sent through HttpRequest.myCollect. On a 200 response, page 1
 * replaces the list, later pages append, and the page number advances only when results came back.
 * The nested ViewHolder owns the views, the adapter and the HomeSubData page state, and shows
 * either the list or an empty-state view depending on whether any courses are held.
 */
package org.almefen.online.ui.main.home;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.ClassCollectRequestBody;
import org.almefen.net.response.ClassCollectResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.JsonUtils;
import org.almefen.online.view.DefaultPageView;

public class ClassCollectActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_collect);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(ClassCollectActivity.this, toolbar);
        // Clears the action bar's own title; the visible title is the separate title view set in
        // setViewModels.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getViewHolder().setViewModels();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // After finish(), the superclass handler still runs and its result is returned.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    private ViewHolder viewHolder;

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }

        return viewHolder;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page. This runs after onCreate, so the
        // views already exist.
        getViewHolder().getHomeSubData().setPage(1);
        getViewHolder().requestForHomeSub();
    }

    /**
     * Its findViewById calls go to the outer activity, so setViewModels must run after
     * setContentView.
     */
    private class ViewHolder {
        private TextView title;
        private SmartRefreshLayout refreshLayout;

        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private RecyclerView recyclerView;
        private DefaultPageView ll_empy;

        private void setViewModels() {
            title = findViewById(R.id.title);
            title.setText("课程收藏");
            ll_empy = findViewById(R.id.ll_empy);
            refreshLayout = findViewById(R.id.refresh_layout);
            recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getClassCollectAdapter());
            setRefreshLayout();

            // The empty-page retry action requests again with the current page unchanged.
            ll_empy.setNetWorkFresh(recyclerView, () -> {
                requestForHomeSub();
            });
        }

        private ClassCollectAdapter adapter;

        private ClassCollectAdapter getClassCollectAdapter() {
            if (adapter == null) {
                // Built over the same HomeSubData whose result list the response handler changes,
                // so notifyDataSetChanged shows those changes.
                adapter = new ClassCollectAdapter(getContext(), getHomeSubData());
            }
            return adapter;
        }

        private HomeSubData data;

        public HomeSubData getHomeSubData() {
            if (data == null) {
                data = new HomeSubData();
            }
            return data;
        }

        private ViewHolder setRefreshLayout() {

            refreshLayout.setOnRefreshListener((r) -> {
                getHomeSubData().setPage(1);
                requestForHomeSub();
            });

            refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                // Load-more reuses the current page, which the success handler advances only after
                // a non-empty result.
                requestForHomeSub();
            });


            refreshLayout.setEnableRefresh(true);
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            return this;
        }


        /**
         * Worked example: page 1 returns 10 results, so the list is replaced and the page becomes
         * 2. Load-more then sends page 2. If that returns nothing, the page stays 2 and the next
         * load-more asks for page 2 again.
         */
        private void requestForHomeSub() {

            ClassCollectRequestBody.Builder builder = new ClassCollectRequestBody.Builder();
            // signPhp() is called after page, page size, user id and client id are set. The header
            // parameters below copy the builder's client id, stamp and sign.
            builder.setPage(getHomeSubData().getPage()).setPageSize(getHomeSubData().getPageSize())
                    .setUid(SharedPreference.getUserInfo(getContext()).getId())
                    .setClientId("0003").signPhp();

            Map<String, String> params = new HashMap<>();
            try {
                // The progress dialog opened here is dismissed in onResponse.
                VCProgressDialog.show(getContext(), null);
                params.put("clientId", builder.getClientId());
                params.put("stamp", "" + builder.getStamp());
                params.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                HttpRequest.myCollect(JsonUtils.getHeaderMap(getContext(), params), builder.create(), new Request.ResultCakllBack<ClassCollectResponseBody>(getContext()) {
                    @Override
                    public void success(ClassCollectResponseBody body) {
                        // Hops to the UI thread before touching the list or any view.
                        runOnUiThread(() -> {
                            if (body != null && body.getStatusCode() == 200) {

                                // Clearing only on page 1 means a refresh replaces the list, while
                                // later pages append to it.
                                if (getHomeSubData().getPage() == 1) {
                                    getHomeSubData().getResultList().clear();
                                }

                                // The page advances only when this page returned results, so an
                                // empty page is requested again on the next load-more.
                                if (body.getResult().size() > 0) {
                                    getHomeSubData().getResultList().addAll(body.getResult());
                                    getHomeSubData().setPage(getHomeSubData().getPage() + 1);
                                }

                                // The empty state depends on the whole held list being empty, not
                                // just this page.
                                if (getHomeSubData().getResultList().size() > 0) {
                                    ll_empy.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    ll_empy.setVisibility(View.VISIBLE);
                                    ll_empy.setTv_name("还没有收藏课程哦");
                                    ll_empy.setSub_name("感兴趣的课程可以收藏呦～");
                                    ll_empy.setIm_empty(R.drawable.ic_colellection_empty);
                                    ll_empy.setBtnVisibility(View.GONE);
                                }
                            }
                            // Runs even for a null or non-200 body, redrawing unchanged data.
                            getClassCollectAdapter().notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onResponse(ClassCollectResponseBody body) {
                        runOnUiThread(() -> {
                            // Closes the dialog and stops both the load-more and refresh
                            // animations, whichever one was active.
                            VCProgressDialog.dismiss();
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        });
                    }

                });
            } catch (Exception e) {
                // If building or sending the request throws, the refresh and load-more indicators
                // are stopped here.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                e.printStackTrace();
            }
        }

    }
}
