/*
 * Shows a student's wrong-question notebook (index 0) or question favorites (index 1) for a
 * course, fetched from the server into a pull-to-refresh list. The index, course_id and student_id
 * come from intent extras; startWrongActivity passes none, so index defaults to 0. onCreate stores
 * the index in a lazily built inner ViewHolder. Each onResume re-wires the views, installs a fresh
 * WrongTopicAdapter and triggers an automatic refresh, whose listener sends a signed request. The
 * response replaces the adapter's items and switches between the list and an empty page.
 */
package org.almefen.online.ui.questionlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.response.SubjectCollectionResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.SHA;
import org.almefen.net.util.StringUtil;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.JsonUtils;
import org.almefen.online.view.DefaultPageView;

/**
 * 错题本
 */

public class WrongTopicActivity extends BaseActivity {
    /**
     * Built on first use by getViewHolder; it holds the views and the index for the activity's
     * lifetime.
     */
    private ViewHolder viewHolder;

    /**
     * Sends no extras, so the screen opens as the notebook with null course and student ids.
     */
    public static void startWrongActivity(Context context) {
        context.startActivity(new Intent(context, WrongTopicActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_topic);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        // The action-bar title is blank; the visible heading is the separate title view set in
        // ViewHolder.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Stored here because setViewModels reads it later, in onResume.
        getViewHolder().setIndex(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen rebuilds the adapter and reloads the
        // list.
        getViewHolder().setViewModels();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }


    /**
     * Declared as an inner class so it can call the activity's findViewById and getIntent
     * directly; its context is the activity itself.
     */
    private class ViewHolder {

        /**
         * 0 selects the notebook and 1 selects favorites; the same value goes to the adapter and
         * to the request.
         */
        private int index;

        private TextView title;
        private SmartRefreshLayout refresh_layout;
        private RecyclerView recyclerView;
        private DefaultPageView ll_empty;

        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public int getIndex() {
            return index;
        }

        public ViewHolder setIndex(int index) {
            this.index = index;
            return this;
        }

        private void setViewModels() {
            title = findViewById(R.id.title);
            refresh_layout = findViewById(R.id.refresh_layout);
            recyclerView = findViewById(R.id.recycler_view);
            ll_empty = findViewById(R.id.ll_empty);

            // Any other index leaves the title as the layout defines it.
            if (getIndex() == 0) title.setText("错题本");
            else if (getIndex() == 1) title.setText("收藏");
            // The retry action on the empty page reissues the same request.
            ll_empty.setNetWorkFresh(recyclerView, () -> {
                requestForWrongTopics();
            });

            refresh_layout.setOnRefreshListener(refreshLayout -> {
                requestForWrongTopics();
            });
            refresh_layout.setRefreshHeader(new ClassicsHeader(getContext()));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Replaces any earlier adapter with one that gets the same index and ids the request
            // uses.
            recyclerView.setAdapter(new WrongTopicAdapter(getContext())
                    .setType(getIndex())
                    .setCourseId(getIntent().getStringExtra("course_id"))
                    .setStudentId(getIntent().getStringExtra("student_id"))

            );


            // autoRefresh fires the refresh listener above, which is what starts the load.
            refresh_layout.autoRefresh();
        }

        private void requestForWrongTopics() {
            // The stamp is in seconds, so 12,345 ms becomes 12. The signature and the header both
            // read this one value, so they always carry the same stamp.
            long stamp = Calendar.getInstance().getTimeInMillis() / 1000;
            // TreeMap sorts its keys, so the concatenation order is fixed as clientId, stamp,
            // token, type, and the signature depends on that order.
            TreeMap<String, String> treeMap = new TreeMap<>();

            treeMap.put("type", "app");
            treeMap.put("clientId", "0003");
            treeMap.put("stamp", "" + stamp);
            // The user's token is part of the signed data but is not put into the header map here.
            treeMap.put("token", SharedPreference.getUserInfo(getContext()).getToken());
            // The SHA-1 of the concatenated sorted pairs becomes the sign header.
            String sign = SHA.SHA1(StringUtil.concact(treeMap));

            // The header carries a different clientId value from the one that was signed, and
            // these entries pass through JsonUtils.getHeaderMap before sending.
            Map<String, String> headerMap = new HashMap<>();
            try {
                headerMap.put("clientId", "0101");
                headerMap.put("stamp", "" + stamp);
                headerMap.put("sign", sign);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                HttpRequest.subjectCollection(
                        JsonUtils.getHeaderMap(getContext(), headerMap)
                        , getIntent().getStringExtra("course_id")
                        , getIntent().getStringExtra("student_id")
                        , getIndex(), new Request.ResultCakllBack<SubjectCollectionResponseBody>(getContext()) {
                            @Override
                            public void success(SubjectCollectionResponseBody body) {
                                ((Activity) ViewHolder.this.getContext()).runOnUiThread(() -> {
                                    // Only a 200 status replaces the items, clearing and refilling
                                    // the adapter's own item list in place.
                                    if (body != null && body.getStatusCode() == 200) {
                                        ((WrongTopicAdapter) recyclerView.getAdapter()).getItems().clear();
                                        ((WrongTopicAdapter) recyclerView.getAdapter()).getItems().addAll(body.getResult());
                                        recyclerView.getAdapter().notifyDataSetChanged();
                                        // An empty result swaps the list for the empty page, with
                                        // a message chosen by the current index.
                                        if (((WrongTopicAdapter) recyclerView.getAdapter()).getItems().size() == 0) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                            // Index 0 shows the no-wrong-questions message and any
                                            // other index shows the no-favorites message. The
                                            // empty page's button is hidden in both cases.
                                            if (getIndex() == 0) {
                                                ll_empty.setTv_name("哇！竟然没有错题，给你点个赞！");
                                                ll_empty.setSub_name("再接再厉，继续加油吧·");
                                                ll_empty.setIm_empty(R.drawable.ic_errowork_empty);
                                                ll_empty.setBtnVisibility(View.GONE);

                                            } else {
                                                ll_empty.setTv_name("还没有收藏题目哦");
                                                ll_empty.setSub_name("感兴趣的题目可以收藏之后在随时分析呦～");
                                                ll_empty.setIm_empty(R.drawable.ic_colellection_empty);
                                                ll_empty.setBtnVisibility(View.GONE);

                                            }
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // A null body or a non-200 status shows the same empty
                                        // page but leaves the adapter's earlier items in place.
                                        ll_empty.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        if (getIndex() == 0) {
                                            ll_empty.setTv_name("哇！竟然没有错题，给你点个赞！");
                                            ll_empty.setSub_name("再接再厉，继续加油吧·");
                                            ll_empty.setIm_empty(R.drawable.ic_errowork_empty);
                                            ll_empty.setBtnVisibility(View.GONE);

                                        } else {
                                            ll_empty.setTv_name("还没有收藏题目哦");
                                            ll_empty.setSub_name("感兴趣的题目可以收藏之后在随时分析呦～");
                                            ll_empty.setIm_empty(R.drawable.ic_colellection_empty);
                                            ll_empty.setBtnVisibility(View.GONE);

                                        }
                                    }
                                });

                            }

                            @Override
                            public void onResponse(SubjectCollectionResponseBody body) {
                                ((Activity) ViewHolder.this.getContext()).runOnUiThread(() -> {
                                    // Stops the refresh spinner; besides the catch below, this is
                                    // the only place that ends it.
                                    refresh_layout.finishRefresh();
                                });
                            }

                        });
            } catch (Exception e) {
                // If the call itself throws, the spinner is stopped here so it does not keep
                // spinning.
                e.printStackTrace();
                refresh_layout.finishRefresh();
            }
        }
    }

}
