/*
 * Screen listing a replay course's chapters, taken from the "course" intent extra, with a class
 * sign-in label. onCreate sets up the toolbar, then setViewModels runs the steps in order: copy
 * and sort the extra's chapters into a local course, set the title, attach the chapter adapter,
 * then query sign-in status. Opening and closing a chapter goes through the adapter's listener,
 * which writes the chapter's show flag on the shared course and refreshes the list. Tapping the
 * label posts a sign-in request unless the label already shows the signed-in text.
 */
package org.almefen.online.ui.main.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.GetBusinessSignInRequestBody;
import org.almefen.net.request.LiveSignInRequestBody;
import org.almefen.net.response.LiveSignInResponseBody;
import org.almefen.net.response.VideoResponseBody.ResultBean.CoursesBean;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.JsonUtils;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

public class ReplayVideoListActivity extends BaseActivity {

    /**
     * Created lazily by getViewHolder and kept for the activity's lifetime, so all screen state
     * lives in this one instance.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_video_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        //ActionBar
        final ActionBar actionBar = getSupportActionBar();
        // Enables the home arrow that onOptionsItemSelected turns into finish().
        actionBar.setDisplayHomeAsUpEnabled(true);
        getViewHolder().setViewModels();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen. Other items fall through to the base class.
        if (android.R.id.home == item.getItemId()) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Holds the course, views and adapter. The activity passes itself as context, which meets the
     * chapter adapter's need for an Activity.
     */
    private class ViewHolder {
        private Context context;
        private CoursesBean course;
        private TextView title;
        private RecyclerView recycler_view;
        private TextView class_sign;

        private ReplayVideoChapterAdapter adapter;

        public ViewHolder(Context context) {
            this.context = context;
        }

        private Context getContext() {
            return context;
        }

        private ReplayVideoChapterAdapter getAdapter() {
            if (adapter == null) {
                adapter = new ReplayVideoChapterAdapter(getContext(), getCourse());
                // The chapter object here belongs to the same course the adapter holds, so setting
                // its flag and refreshing the whole list re-binds every row with the new open or
                // closed state.
                adapter.setOnChouseClickListener((second, ischouse) -> {
                    second.setShow(ischouse);
                    adapter.notifyDataSetChanged();
                });
            }
            return adapter;
        }

        private CoursesBean getCourse() {
            // Created on first use so later calls get an object rather than null, even when the
            // intent carried no course.
            if (course == null) {
                course = new CoursesBean();
            }
            return course;
        }

        private ViewHolder setData(CoursesBean course) {
            this.course = course;
            return this;
        }

        private void setViewModels() {
            title = (TextView) findViewById(R.id.title);
            recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
            //初始化数据
            getIntents();
            setTitle();
            recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler_view.setAdapter(getAdapter());
            setClassSign();
        }

        private void setClassSign() {
            class_sign = findViewById(R.id.class_sign);
            requestForCLassSignData();
            class_sign.setOnClickListener(v -> {
                // When the label already shows the signed-in text, tapping it sends nothing, so a
                // repeat tap does not post a second sign-in.
                if ("已签到".equals(class_sign.getText().toString())) {
                    return;
                } else {
                    requestForLiveSignIn();
                }

            });
        }

        /**
         * 领取数据
         */
        private void getIntents() {
            // Any failure, such as a missing extra, is printed and swallowed. The local course
            // keeps whatever fields were copied before the failure.
            try {
                Intent intent = getIntent();
                CoursesBean intentCourse = (CoursesBean) intent.getSerializableExtra("course");
                //课时个数
                getCourse().setClassHour(intentCourse.getClassHour());
                // Chapters are copied into the local course's existing list rather than replacing
                // it, after being sorted by shortNo.
                getCourse().getChapters().clear();
                getCourse().getChapters().addAll(sortChapters(intentCourse.getChapters()));
                getCourse().setArrangeId(intentCourse.getArrangeId());
                getCourse().setArrangesortNo(intentCourse.getArrangesortNo());

                //标题
                getCourse().setId(intentCourse.getId());
                getCourse().setName(intentCourse.getName());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public ViewHolder setTitle() {
            title.setText(getCourse().getName());
            return this;
        }

        private List<CoursesBean.ChaptersBean> sortChapters(List<CoursesBean.ChaptersBean> list) {
            // Sorts the given list in place and returns the same list. Null entries go before
            // non-null ones, and the rest ascend by shortNo, so 3, 1, 2 becomes 1, 2, 3.
            Collections.sort(list, (o1, o2) -> {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1.getShortNo() > o2.getShortNo()) {
                    return 1;
                } else if (o1.getShortNo() == o2.getShortNo()) {
                    return 0;
                } else {
                    return -1;
                }

            });
            return list;
        }

        //上课签到
        private void requestForLiveSignIn() {
            LiveSignInRequestBody.Builder builder = new LiveSignInRequestBody.Builder();
            // The live id is left empty. The course id is read again from the intent extra rather
            // than the local copy.
            builder
                    .setLiveId("")
                    .setCourseId(((CoursesBean) getIntent().getSerializableExtra("course")).getId())
                    .setUserId(SharedPreference.getUserInfo(getContext()).getGuid());
            builder
                    .setUserName(SharedPreference.getUserInfo(getContext()).getFull_name())
                    .sign();
            Map map = new HashMap();
            try {
                map.put("clientId", builder.getClientId());
                map.put("stamp", builder.getStamp() + "");
                map.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // The progress dialog is shown only when VCProgressDialog already holds a dialog
                // instance.
                if (VCProgressDialog.getProgressDialog() != null) {
                    VCProgressDialog.show(getContext(), "");
                }
                HttpRequest.liveSignIn(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<LiveSignInResponseBody>(getContext()) {

                    @Override
                    public void onResponse(LiveSignInResponseBody response) {
                        // Callbacks post to the UI thread because they touch the dialog and views.
                        runOnUiThread(() -> {
                            if (VCProgressDialog.getProgressDialog() != null) {
                                VCProgressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void success(LiveSignInResponseBody model) {
                        runOnUiThread(() -> {
                            ToastUtils.show(ViewHolder.this.getContext(), "签到成功");
                            VCProgressDialog.dismiss();
                            // After a successful sign-in the label is shown with the signed-in
                            // text, which also blocks further taps from posting again.
                            class_sign.setVisibility(View.VISIBLE);
                            class_sign.setText("已签到");
                        });
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
                // If the request cannot even be started, the dialog is dismissed here so it does
                // not stay on screen.
                if (VCProgressDialog.getProgressDialog() != null) {
                    VCProgressDialog.dismiss();
                }
            }


        }

        private void requestForCLassSignData() {
            // The label stays hidden until the status reply decides otherwise, and also stays
            // hidden when there is no course extra.
            class_sign.setVisibility(View.GONE);
            CoursesBean intentCourse = (CoursesBean) getIntent().getSerializableExtra("course");
            if (intentCourse == null) {
                return;
            }
            //课堂签到相关数据获取
            GetBusinessSignInRequestBody.Builder builder = new GetBusinessSignInRequestBody.Builder();
            builder
                    .setUserId(SharedPreference.getUserInfo(getContext()).getGuid())
                    .setCourseId(intentCourse.getId())
                    .sign();
            Map map = new HashMap();
            try {
                map.put("clientId", builder.getClientId());
                map.put("stamp", builder.getStamp() + "");
                map.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Uses the online util JsonUtils for headers, not the net JsonUtils used by the
                // sign-in request.
                HttpRequest.getBusinessSignIn(org.almefen.online.util.JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void onResponse(String response) {
                        runOnUiThread(() -> {
                            // A failure toast is shown only when the raw response is null.
                            if (response != null) {
                                return;
                            }
                            ToastUtils.show(ViewHolder.this.getContext(), "request failed");
                        });

                    }

                    @Override
                    public void success(String model) {
                        runOnUiThread(() -> {
                            if (!TextUtils.isEmpty(model)) {
                                try {
                                    JSONObject object = new JSONObject(model);
                                    // Any statusCode other than 200 shows the failure toast and
                                    // leaves the label hidden.
                                    if (object.getInt("statusCode") != 200) {
                                        ToastUtils.show(ViewHolder.this.getContext(), "request failed");
                                        return;
                                    }
                                    int result = object.getInt("result");
                                    // result 1 shows the signed-in label and result -1 keeps it
                                    // hidden. result 0 shows the plain sign-in label, which the
                                    // click listener turns into a request. Any other value leaves
                                    // the label hidden.
                                    if (result == 1) {//已签到
                                        class_sign.setText("已签到");
                                        class_sign.setVisibility(View.VISIBLE);
                                    } else if (result == -1) {
                                        class_sign.setVisibility(View.GONE);
                                    } else if (result == 0) {
                                        class_sign.setVisibility(View.VISIBLE);
                                        class_sign.setText("签到");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                ToastUtils.show(ViewHolder.this.getContext(), "request failed");
                            }

                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
