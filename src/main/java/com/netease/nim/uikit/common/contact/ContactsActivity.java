/*
 * Shows an address book of students and teachers for chatting, or for choosing one person to
 * forward a message to. onCreate reads an optional message to forward and puts it into a single
 * lazily built Contacts instance, which all three adapters share. The inner ViewHolder binds the
 * views and picks one of two endpoints from the stored user info. The success callback fills the
 * Contacts lists and groups and then notifies the adapters. While the search box holds text, the
 * two grouped lists are swapped for a flat list of matching students, rebuilt from the current
 * groups on each edit.
 */
package com.netease.nim.uikit.common.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.NimClearEditText;
import com.netease.nim.uikit.common.ui.widget.VCProgressDialog;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.BookStudentRequestBody;
import org.almefen.net.request.BookTeacherRequestBody;
import org.almefen.net.response.BookStudentResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.JsonUtils;

public class ContactsActivity extends UI {
    /**
     * Intent key for the message to forward. When the extra is absent, the screen opens chats
     * instead of forwarding.
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";
    /**
     * Result key. SearchStudentAdapter puts the chosen student account under it before finishing
     * this activity with RESULT_OK.
     */
    public static final String RESULT_DATA = "RESULT_DATA";

    /**
     * Stored into Contacts only when a message to forward was passed in.
     */
    private static final int REQUEST_CODE_FORWARD_PERSON = 1;

    // forward
    private IMMessage option;
    /**
     * Empty until setVIewModels sets it: "1" when a teacher account is stored, otherwise "2". The
     * network callbacks read it again to choose how to group the result.
     */
    private String type = "";

    /**
     * The context must be an Activity, because the cast below has to succeed for
     * startActivityForResult to be called.
     */
    public static void startContactsActivityForResult(Context context, IMMessage option,
                                                      int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, option);
        intent.setClass(context, ContactsActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    private ViewHolder viewHolder;

    /**
     * Lazy creation keeps exactly one ViewHolder, so its adapters and view fields are built once
     * per activity.
     */
    private ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    private Contacts contacts;

    /**
     * Every adapter receives this same instance, so a list or group change made here is seen by
     * all of them after a notify call.
     */
    private Contacts getContacts() {
        if (contacts == null) {
            contacts = new Contacts();
        }
        return contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_contacts);

        // The forward data is copied into Contacts before setVIewModels builds the adapters, so
        // the adapters can read getForwardMessage when they bind rows.
        option = (IMMessage) getIntent().getSerializableExtra(EXTRA_DATA);
        if (option != null) {
            getContacts().setForwardMessage(option);
            getContacts().setRequestCode(REQUEST_CODE_FORWARD_PERSON);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.nim_moudle_toolbar);
        toolbar.setNavigationIcon( R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Runs last, after the toolbar is set, because it looks up views in the layout set above
        // and starts the network load.
        getViewHolder().setVIewModels();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and the item is still passed to the superclass.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the view references and adapters and runs the load and the search. Being an inner
     * class, it calls the activity's findViewById, getContacts and runOnUiThread directly.
     */
    private class ViewHolder {
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        private Context getContext() {
            return this.context;
        }

        private ContactAdapter contactAdapter;

        private ContactAdapter getContactAdapter() {
            if (contactAdapter == null) {
                contactAdapter = new ContactAdapter(ContactsActivity.this, getContacts());
            }
            return contactAdapter;
        }

        private StudentAdapter studentAdapter;

        private StudentAdapter getStudentAdapter() {
            if (studentAdapter == null) {
                studentAdapter = new StudentAdapter(ContactsActivity.this, getContacts());
            }
            return studentAdapter;
        }

        private SearchStudentAdapter searchStudentAdapter;

        private SearchStudentAdapter getSearchStudentAdapter() {
            if (searchStudentAdapter == null) {
                searchStudentAdapter = new SearchStudentAdapter(ContactsActivity.this, getContacts());
            }
            return searchStudentAdapter;
        }

        private TextView title;
        private RecyclerView recycler_view;
        private RecyclerView person_recycler_view;
        private RecyclerView serch_recycler_view;
        private NimClearEditText nim_edit;
        private LinearLayout ll_search;

        /**
         * Binds the views, sets the search visibility and type, attaches the three adapters and
         * then starts one of the two requests. The adapters are attached before the request, so
         * the success callback can notify adapters that are already on screen.
         */
        private void setVIewModels() {
            title = (TextView) findViewById(R.id.nim_moudle_title);
            recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
            person_recycler_view = (RecyclerView) findViewById(R.id.person_recycler_view);
            serch_recycler_view = (RecyclerView) findViewById(R.id.serch_recycler_view);
            nim_edit = findViewById(R.id.nim_edit);
            ll_search = findViewById(R.id.ll_search);
            // The teacher account decides both the visible layout and which endpoint is called
            // below. Both read the same stored user info.
            if (!TextUtils.isEmpty(SharedPreference.getUserInfo(getApplicationContext()).getTeacher_account())) {
                ll_search.setVisibility(View.VISIBLE);
                type = "1";
            } else {
                type = "2";
                ll_search.setVisibility(View.GONE);
            }
            title.setText("通讯录");
            // Only afterTextChanged has a body. Each edit either runs a new search or, when the
            // text is empty, restores the grouped lists.
            nim_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A non-empty query shows only the search list. For example, typing "a" hides
                    // both grouped lists and runs searchStudents("a"). Clearing the box hides the
                    // search list again, but leaves its last data in place.
                    if (!"".equals(s.toString())) {
                        recycler_view.setVisibility(View.GONE);
                        person_recycler_view.setVisibility(View.GONE);
                        serch_recycler_view.setVisibility(View.VISIBLE);
                        searchStudents(s.toString());
                    } else {
                        serch_recycler_view.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        person_recycler_view.setVisibility(View.VISIBLE);
                    }
                }
            });

            recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler_view.setAdapter(getContactAdapter());
            // Nested scrolling is turned off on both grouped lists, while the search list keeps
            // the default.
            recycler_view.setNestedScrollingEnabled(false);

            person_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            person_recycler_view.setAdapter(getStudentAdapter());
            person_recycler_view.setNestedScrollingEnabled(false);

            serch_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            serch_recycler_view.setAdapter(getSearchStudentAdapter());
            // Type "1" (teacher account stored) calls the student endpoint, and any other type
            // calls the teacher endpoint.
            if ("1".equals(type)) {
                getBookStudent();
            } else {
                getBookTecher();
            }
        }

        /**
         * Loads the grouped address book from the student endpoint while a progress dialog is
         * shown. onResponse dismisses the dialog, and success replaces the Contacts data.
         */
        private void getBookStudent() {
            VCProgressDialog.show(context,null);
            BookStudentRequestBody.Builder builder = new BookStudentRequestBody.Builder();
            // With no teacher account, the request carries the user guid and type "0". Otherwise
            // it carries the teacher guid and type "1".
            if (TextUtils.isEmpty(SharedPreference.getUserInfo(getApplicationContext()).getTeacher_account())) {
                builder.setId(SharedPreference.getUserInfo(getApplicationContext()).getGuid());
                builder.setType("0");
            } else {
                builder.setId(SharedPreference.getUserInfo(getApplicationContext()).getTeacher_guid());
                builder.setType("1");
            }
            builder.setClientId("0003");
            // Called before the getters below read the stamp and sign that go into the header map.
            builder.signPhp();
            try {
                Map<String, String> heanderMap = new HashMap<>();
                // A failure while building the headers is only printed. The request is still sent,
                // with whatever entries were added.
                try {
                    heanderMap.put("clientId", builder.getClientId());
                    heanderMap.put("stamp", builder.getStamp() + "");
                    heanderMap.put("sign", builder.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpRequest.bookStudentStr(JsonUtils.getHeaderMap(context,heanderMap),builder.create(), new Request.ResultCakllBack<String>(context) {

                    @Override
                    public void success(final String json) {
                        // The parsing and list changes run on the UI thread, so the adapters are
                        // notified on the thread that draws them.
                        ContactsActivity.this.runOnUiThread(()->{
                            BookStudentResponseBody body = JsonUtils.json2Object(json,BookStudentResponseBody.class);
                            // A null result leaves the current lists and groups as they were.
                            if (body.getResult() != null){
                                // The list is cleared before it is refilled, so a repeated load
                                // replaces the entries instead of adding to them.
                                getContacts().getContactList().clear();
                                getContacts().getContactList().addAll(body.getResult());
                                getContactAdapter().notifyDataSetChanged();

                                getContacts().getGroups().clear();
                                // Type "1" keeps one group per result entry, and any other type
                                // merges all the students into a single group.
                                if ("1".equals(type)){
                                    getContacts().getGroups().addAll(setGropList(body.getResult()));
                                }else{
                                    getContacts().getGroups().addAll(setStudentGropList(body.getResult()));
                                }

                                getStudentAdapter().notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String json) {
                        // The dialog is dismissed here on the UI thread, apart from the success
                        // handling.
                        ContactsActivity.this.runOnUiThread(()->{
                            VCProgressDialog.dismiss();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same flow as getBookStudent, but it calls the teacher endpoint and sends no type value.
         * The reply is parsed as the same response body class.
         */
        private void getBookTecher() {
            VCProgressDialog.show(context,null);
            BookTeacherRequestBody.Builder builder = new BookTeacherRequestBody.Builder();
            // The id is set only when no teacher account is stored. Otherwise the request goes out
            // without an id.
            if (TextUtils.isEmpty(SharedPreference.getUserInfo(getApplicationContext()).getTeacher_account())) {
                builder.setId(SharedPreference.getUserInfo(getApplicationContext()).getGuid());
            }
            builder.setClientId("0003");
            builder.signPhp();
            try {
                Map<String, String> heanderMap = new HashMap<>();
                try {
                    heanderMap.put("clientId", builder.getClientId());
                    heanderMap.put("stamp", builder.getStamp() + "");
                    heanderMap.put("sign", builder.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpRequest.bookTeacherStr(JsonUtils.getHeaderMap(context,heanderMap),builder.create(), new Request.ResultCakllBack<String>(context) {

                    @Override
                    public void success(final String json) {
                        ContactsActivity.this.runOnUiThread(()->{
                            BookStudentResponseBody body = JsonUtils.json2Object(json,BookStudentResponseBody.class);
                            if (body.getResult() != null){
                                getContacts().getContactList().clear();
                                getContacts().getContactList().addAll(body.getResult());
                                getContactAdapter().notifyDataSetChanged();

                                getContacts().getGroups().clear();
                                // Same grouping choice as in getBookStudent, based on the type
                                // field.
                                if ("1".equals(type)){
                                    getContacts().getGroups().addAll(setGropList(body.getResult()));
                                }else{
                                    getContacts().getGroups().addAll(setStudentGropList(body.getResult()));
                                }
                                getStudentAdapter().notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String json) {
                        ContactsActivity.this.runOnUiThread(()->{
                            VCProgressDialog.dismiss();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Maps each result entry to one collapsed Group that keeps the entry's name, id and
         * student list. Two entries holding 3 and 4 students give two groups of 3 and 4.
         */
        private List<Group> setGropList(List<BookStudentResponseBody.ResultBean> resultBeans) {
            List<Group> groups = new ArrayList<>();
            for (BookStudentResponseBody.ResultBean resultBean : resultBeans) {
                Group group = new Group()
                        .setGroupName(resultBean.getName())
                        .setId(resultBean.getId())
                        .setResultBeans(resultBean.getList());
                groups.add(group);
            }
            return groups;
        }

        /**
         * Merges the students of every result entry into one group with a fixed name and no id.
         * Entries holding 3 and 4 students give one group of 7, and an empty result gives one
         * empty group.
         */
        private List<Group> setStudentGropList(List<BookStudentResponseBody.ResultBean> resultBeans) {
            List<Group> groups = new ArrayList<>();
            Group group = new Group()
                    .setGroupName("班主任")
                    ;
            List<BookStudentResponseBody.ResultBean.StudentBean> studentBeans = new ArrayList<>();
            for (BookStudentResponseBody.ResultBean resultBean : resultBeans) {
                studentBeans.addAll(resultBean.getList());
            }
            group.setResultBeans(studentBeans);
            groups.add(group);
            return groups;
        }

        /**
         * Matching is substring-based and case-sensitive on account, display name, full name and
         * mobile. A student listed in two groups is added twice. A null field never matches.
         */
        private void searchStudents(String query) {
            // A new list is built on each call, so the adapter gets a fresh list instead of a
            // changed one.
            List<BookStudentResponseBody.ResultBean.StudentBean> studentBeans = new ArrayList<>();
            List<Group> groups = getContacts().getGroups();
            // When groups is null the method returns before setData, and the search list keeps its
            // previous matches.
            if (groups == null) {
                return;
            }
            for (Group group : groups) {
                List<BookStudentResponseBody.ResultBean.StudentBean> student = group.getResultBeans();
                if (student == null) {
                    continue;
                }
                for (BookStudentResponseBody.ResultBean.StudentBean studentBean : student) {
                    if (fieldContains(studentBean.getStudent_account(), query) ||
                            fieldContains(studentBean.getUser_display_name(), query) ||
                            fieldContains(studentBean.getFull_name(), query) ||
                            fieldContains(studentBean.getMobile(), query)) {
                        studentBeans.add(studentBean);
                    }
                }
            }
            // Uses the field directly. setVIewModels fills it through getSearchStudentAdapter when
            // it attaches the search list.
            searchStudentAdapter.setData(studentBeans);
        }

        /**
         * False for a null field. An empty query would match any non-null field, but
         * afterTextChanged only searches with non-empty text.
         */
        private boolean fieldContains(String field, String query) {
            return field != null && field.contains(query);
        }


    }
}
