/*
 * Shows a course's exam papers grouped by chapter. onCreate sets up the toolbar and reads
 * course_id from the launching intent, then the inner ViewHolder attaches a
 * QuestionPaperActivityAdapter to the RecyclerView. Each onResume calls exam(), which signs a
 * request with the course and the stored user's guid and sends it through HttpRequest.exampapers.
 * On a 200 status the result list goes to the adapter, and the screen switches between the list
 * and the empty layout. setViewModels must run before exam(), because the response callback uses
 * the adapter, the RecyclerView and ll_empty that it sets up.
 */
package org.almefen.online.ui.questionlibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.ExamPapersRequestBody;
import org.almefen.net.response.ExamPapersResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.JsonUtils;

//题库试卷列表
public class QuestionPaperActivity extends BaseActivity {
    /**
     * Read once in onCreate from the "course_id" intent extra and passed to the request unchanged,
     * even if the extra was absent.
     */
    private String course_id;
    /**
     * Created lazily by getViewHolder, so onCreate and every onResume share one instance and its
     * views.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_paper);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        course_id = getIntent().getStringExtra("course_id");
        getViewHolder().setViewModels();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the paper list reloads when the user comes
        // back from a paper page opened by the detail adapter.
        getViewHolder().exam();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow enabled in onCreate reports android.R.id.home, and here it simply closes
        // this screen.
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
     * Keeps the view references and the adapter. As a non-static inner class it calls the
     * activity's findViewById and runOnUiThread directly.
     */
    private class ViewHolder {
        private Context context;
        private TextView title;
        private RecyclerView rec_qustion_paper;
        private LinearLayout ll_empty;
        private QuestionPaperActivityAdapter adapter;

        public ViewHolder(Context con) {
            this.context = con;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            title = findViewById(R.id.title);
            title.setText("试卷");
            rec_qustion_paper = findViewById(R.id.rec_qustion_paper);
            ll_empty = findViewById(R.id.ll_empty);
            rec_qustion_paper.setLayoutManager(new LinearLayoutManager(getContext()));
            rec_qustion_paper.setAdapter(getAdapter());
            rec_qustion_paper.setNestedScrollingEnabled(false);
            ((SimpleItemAnimator) (rec_qustion_paper.getItemAnimator())).setSupportsChangeAnimations(false);//去除刷新item动画

        }

        private QuestionPaperActivityAdapter getAdapter() {
            if (adapter == null) {
                adapter = new QuestionPaperActivityAdapter(QuestionPaperActivity.this);
            }
            return adapter;
        }

        //试卷列表
        private void exam() {
            // The dialog stays up until onResponse dismisses it on the UI thread.
            VCProgressDialog.show(QuestionPaperActivity.this, null);
            ExamPapersRequestBody.Builder builder = new ExamPapersRequestBody.Builder();
            builder.setCourseId(course_id);
            builder.setStudentId(SharedPreference.getUserInfo(getApplicationContext()).getGuid());
            // Called after both IDs are set and before clientId, stamp and sign are read for the
            // request headers.
            builder.sign();
            try {
                // If reading any header value throws, the inner catch logs it and the request is
                // still sent with whatever entries were already put.
                Map map = new HashMap<String, String>();
                try {
                    map.put("clientId", builder.getClientId());
                    map.put("stamp", builder.getStamp()+"");
                    map.put("sign", builder.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpRequest.exampapers(JsonUtils.getHeaderMap(getApplicationContext(), map),builder.getCourseId(), builder.getStudentId(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void onResponse(String response) {
                        runOnUiThread(() -> {
                            VCProgressDialog.dismiss();
                        });
                    }

                    @Override
                    public void success(String result) {
                        // Parsing runs on the callback's thread; only the view changes below are
                        // posted to the UI thread.
                        ExamPapersResponseBody examPapersResponseBody = JsonUtils.json2Object(result, ExamPapersResponseBody.class);
                        runOnUiThread(() -> {
                            // A null parse result or any other status code leaves the current rows
                            // and visibility as they were.
                            if (examPapersResponseBody != null && examPapersResponseBody.getStatusCode() == 200) {
                                adapter.setData(examPapersResponseBody.getResult());
                                // A null or empty result hides the list and shows ll_empty;
                                // otherwise the list is shown and ll_empty hidden.
                                if (examPapersResponseBody.getResult() == null || examPapersResponseBody.getResult().size() == 0) {
                                    rec_qustion_paper.setVisibility(View.GONE);
                                    ll_empty.setVisibility(View.VISIBLE);
                                } else {
                                    rec_qustion_paper.setVisibility(View.VISIBLE);
                                    ll_empty.setVisibility(View.GONE);
                                }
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
