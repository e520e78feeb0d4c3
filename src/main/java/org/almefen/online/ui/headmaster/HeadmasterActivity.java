/*
 * Shows the signed-in user's class teachers as one "班主任" group in a list, with a full-screen empty
 * page when the server returns none. onCreate sets up the toolbar and then calls the inner
 * ViewHolder, which binds the views, attaches a StudentAdapter backed by a lazily created Contacts
 * model and starts the request. getBookTecher signs a request, sends it and, on the UI thread,
 * flattens every returned result's student list into the single group before refreshing the
 * adapter. The empty page's refresh action calls getBookTecher again, so a retry runs the same
 * path.
 */
package org.almefen.online.ui.headmaster;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.contact.Contacts;
import com.netease.nim.uikit.common.contact.Group;
import com.netease.nim.uikit.common.contact.StudentAdapter;
import com.netease.nim.uikit.common.ui.widget.VCProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.BookTeacherRequestBody;
import org.almefen.net.response.BookStudentResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.JsonUtils;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.view.DefaultPageView;

public class HeadmasterActivity extends BaseActivity {

    /**
     * Created lazily by getViewHolder, so each activity instance keeps a single holder and its
     * views and adapter.
     */
    private HeadmasterActivity.ViewHolder viewHolder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headmaster);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after setContentView, because setViewModels looks up views in this layout.
        getViewHolder().setViewModels();
    }

    public HeadmasterActivity.ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new HeadmasterActivity.ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Holds the views, the Contacts model and the adapter together, so the request callback and
     * the refresh action update the same objects.
     */
    private class ViewHolder {
        private TextView title;
        private RecyclerView rey_headmaster;
        private Contacts contacts;
        private StudentAdapter contactAdapter;
        private DefaultPageView ll_empy;

        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            title = (TextView) findViewById(R.id.title);
            rey_headmaster = (RecyclerView) findViewById(R.id.rey_headmaster);
            ll_empy = findViewById(R.id.ll_empy);

            rey_headmaster.setLayoutManager(new LinearLayoutManager(getContext()));

            // The adapter and the Contacts it wraps are created here on first use, so the groups
            // filled in later are the ones the list shows.
            rey_headmaster.setAdapter(getContactAdapter());
            rey_headmaster.setNestedScrollingEnabled(false);
            title.setText("班主任");
            // Flags the shared Contacts model with "1" before any data arrives.
            getContacts().setIsMine("1");
            getBookTecher();
            // The retry action on the empty page reruns the whole request, including the progress
            // dialog.
            ll_empy.setNetWorkFresh(null, () -> getBookTecher());
        }

        private Contacts getContacts() {
            if (contacts == null) {
                contacts = new Contacts();
            }
            return contacts;
        }

        private StudentAdapter getContactAdapter() {
            if (contactAdapter == null) {
                contactAdapter = new StudentAdapter(HeadmasterActivity.this, getContacts());
            }
            return contactAdapter;
        }

        /**
         * Always returns a list holding exactly one group, even when resultBeans is empty. For
         * example, two results with 2 and 3 entries give one "班主任" group of 5 entries, in result
         * order.
         */
        private List<Group> setStudentGropList(List<BookStudentResponseBody.ResultBean> resultBeans) {
            List<Group> GroupsList = new ArrayList<>();
            Group group = new Group();
            group.setGroupName("班主任");
            List<BookStudentResponseBody.ResultBean.StudentBean> studentBeans = new ArrayList<>();

            for (BookStudentResponseBody.ResultBean resultBean : resultBeans) {
                studentBeans.addAll(resultBean.getList());
            }
            group.setResultBeans(studentBeans);
            GroupsList.add(group);
            return GroupsList;
        }

        //班主任
        private void getBookTecher() {
            VCProgressDialog.show(context, null);
            BookTeacherRequestBody.Builder builder = new BookTeacherRequestBody.Builder();
            // The guid is sent as the id only when the stored user has no teacher account;
            // otherwise the builder is left without an id.
            if (TextUtils.isEmpty(SharedPreference.getUserInfo(HeadmasterActivity.this.getApplicationContext()).getTeacher_account())) {
                builder.setId(SharedPreference.getUserInfo(HeadmasterActivity.this.getApplicationContext()).getGuid());
            }
            builder.setClientId("0003");
            // Called after the client id is set, and before getStamp and getSign are read into the
            // query map below.
            builder.signPhp();
            try {
                Map<String, String> querys = new HashMap<>();
                try {
                    querys.put("clientId", builder.getClientId());
                    querys.put("stamp", builder.getStamp() + "");
                    querys.put("sign", builder.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpRequest.bookTeacherStr(JsonUtils.getHeaderMap(context, querys), builder.create(), new Request.ResultCakllBack<String>(context) {
                    @Override
                    public void success(String responseBody) {
                        // Parsing and every view change run on the UI thread, because the adapter
                        // and empty page are touched here.
                        runOnUiThread(() -> {
                            BookStudentResponseBody model = JsonUtils.json2Object(responseBody, BookStudentResponseBody.class);
                            // A null result leaves the list and empty page as they were.
                            if (model.getResult() != null) {

                                // Existing groups are cleared before the new one is added, so
                                // repeated refreshes replace the list rather than adding to it.
                                getContacts().getGroups().clear();
                                getContacts().getGroups().addAll(setStudentGropList(model.getResult()));
                                getContactAdapter().notifyDataSetChanged();

                                // setStudentGropList always adds one group, so in practice this
                                // depends on the result size. An empty result list still yields a
                                // group with no entries and shows the empty page.
                                if (model.getResult() == null || model.getResult().size() == 0 || getContacts().getGroups().size() == 0) {
                                    ll_empy.setVisibility(View.VISIBLE);
                                    ll_empy.setIm_empty(R.drawable.ic_headmaster_empty);
                                    ll_empy.setTv_name("你可知班主任一直在等你");
                                    ll_empy.setSub_name("快去首页选取心仪课程来领取你的班主任");
                                    ll_empy.setBtnVisibility(View.GONE);
                                } else {
                                    ll_empy.setVisibility(View.GONE);
                                }

                            }
                        });
                    }

                    @Override
                    public void onResponse(String responseBody) {
                        // Dismisses the dialog shown at the start of getBookTecher, on the UI
                        // thread.
                        runOnUiThread(() -> {
                            VCProgressDialog.dismiss();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
