/*
 * Builds the two-row question library list for one course: a top row of entry points and a row
 * holding a nested chapter list. When the data object is null, the list shows a single placeholder
 * row instead. The owning screen passes in a shared QuestionLibraryData and sets the course id
 * with setCourseId. The top row's click handlers read that id when tapped to open the
 * wrong-question screen or the record list, or, after a network request, the latest exercise in a
 * hybrid web screen. The chapter row hands the same data object to a nested adapter and switches
 * its type between two tabs.
 */
package org.almefen.online.ui.questionlibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.ActivityCode;
import org.almefen.commons.util.Contants;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.HomeworkRequestBody;
import org.almefen.net.response.LastHomeWorkResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.hybrid.HybridActivity;
import org.almefen.online.ui.testworkrecords.TestWorkRecordsActivity;
import org.almefen.online.util.JsonUtils;

/***
 * 题库_列表
 */
public class QuestionPageAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    /**
     * Used for inflating, starting activities, reading the stored user's guid and reading
     * resources; several handlers cast it to Activity, so it must be an Activity.
     */
    private Context context;
    /**
     * Shared with the fragment rather than copied: the fragment fills its lists in place and calls
     * notifyDataSetChanged, and the nested chapter adapter reads the same object.
     */
    private QuestionLibraryData questionLibraryData;
    /**
     * Stays empty until setCourseId is called; the click handlers read this field at tap time, so
     * a later call still takes effect.
     */
    private String course_id = "";

    public QuestionPageAdapter(Context context, QuestionLibraryData questionLibraryData){
        this.context = context;
        this.questionLibraryData = questionLibraryData;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 0 is the entry row, 1 is the chapter row, and
        // -1 falls to default, which inflates the placeholder layout.
        switch (viewType){
            case 0:
                return new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.item_q_library_top_0,parent,false));
            case 1:
                return new ItemViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_q_library_0,parent,false));
            default:
                return new DefaultItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_q_library_default_0,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Each holder binds itself, so this adapter keeps no per-position binding logic.
        holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // With data present there are exactly two rows, which getItemViewType maps to their own
        // layouts; without data a single row of type -1 appears.
        if(questionLibraryData == null){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as the view type, e.g. position 1 gives type 1 and so ItemViewHolder1;
        // this holds because getItemCount never returns more than two.
        if(questionLibraryData == null){
            return -1;
        }else{
            return position;
        }
    }

    /**
     * Top row of four tappable areas that open other screens; it shows no bound data, so binding
     * only calls the parent.
     */
    class ItemViewHolder0 extends AbstractViewHolder {

        private View layout_errors,//我的错题
                layout_papes,//全套列表
                layout_test,//练习的随堂考试
                layout_papes_collect;//真题

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            layout_errors = itemView.findViewById(R.id.layout_errors);
            layout_papes = itemView.findViewById(R.id.layout_papes);
            layout_test = itemView.findViewById(R.id.layout_test);
            layout_papes_collect = itemView.findViewById(R.id.layout_papes_collect);
            // The errors area and the real-exam area open the same screen and differ only in the
            // index extra, 0 or 1, which picks the list shown there; the student id is the stored
            // user's guid, read at tap time.
            layout_errors.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.putExtra("course_id",course_id)
                        .putExtra("student_id",SharedPreference.getUserInfo(context).getGuid())
                        .putExtra("index",0);//错题
                intent.setClass(context, WrongTopicActivity.class);
                context.startActivity(intent);
            });
            layout_papes_collect.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.putExtra("course_id",course_id)
                        .putExtra("student_id",SharedPreference.getUserInfo(context).getGuid())
                        .putExtra("index",1);//真题
                intent.setClass(context, WrongTopicActivity.class);
                context.startActivity(intent);
            });
            layout_papes.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(context, TestWorkRecordsActivity.class);
                try {
                    intent.putExtra("id",course_id);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ((Activity)context).startActivityForResult(intent,ActivityCode.ACTIVITY_TEST_WORK_RECORDS);
            });
            layout_test.setOnClickListener(view -> requestForTest());
        }

        /**
         * Asks the server for the latest exercise of the current course and, if there is one,
         * opens it in HybridActivity; otherwise it shows a toast. A progress dialog is created
         * before the call and dismissed in onResponse, or in the catch if starting the call
         * throws.
         */
        private void requestForTest() {
            HomeworkRequestBody.Builder studentIdBuilder = new HomeworkRequestBody.Builder();
            studentIdBuilder.setCourseId(course_id);
            // The course id is set before sign(), and the clientId, stamp and sign headers are
            // read from the builder only after it.
            studentIdBuilder.sign();

            Map<String, String> headerMaps = new HashMap<>();
            try {
                headerMaps.put("clientId", studentIdBuilder.getClientId());
                headerMaps.put("stamp", studentIdBuilder.getStamp() + "");
                headerMaps.put("sign", studentIdBuilder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ProgressDialog progressDialog = VCProgressDialog.createProgressDialog(context,"");
            try {
                HttpRequest.homeWorkTest(JsonUtils.getHeaderMap(context, headerMaps),
                        studentIdBuilder.getCourseId(),//科目id
                        new Request.ResultCakllBack<LastHomeWorkResponseBody>(context) {
                            @Override
                            public void success(LastHomeWorkResponseBody lastHomeWorkResponseBody) {
                                ((Activity)context).runOnUiThread(()->{
                                    if(lastHomeWorkResponseBody != null && lastHomeWorkResponseBody.getLastHomeWord() != null){
                                        // Raising this shared flag makes the visible
                                        // QuestionPageFragment reload its chapters and papers on
                                        // its next onResume, which runs when the user comes back
                                        // from the exercise.
                                        Contants.isRefreshStars = true;
                                        Intent intent = new Intent();
                                        intent.setClass(context, HybridActivity.class);
                                        // Answer mode 2 opens one page with the query keys sheetId
                                        // and StudentId; any other mode opens another page with id
                                        // and UserId. Both carry the exercise id and the user's
                                        // guid.
                                        if(lastHomeWorkResponseBody.getLastHomeWord().getAnswerMode() == 2){
                                            intent.putExtra("host", "https://m.edu-portal.example/tk/new-exercises");
                                            Map<String, String> maps = new HashMap<>();
                                            maps.put("sheetId", lastHomeWorkResponseBody.getLastHomeWord().getId());
                                            maps.put("StudentId",SharedPreference.getUserInfo(context).getGuid());
                                            // The cast selects the Serializable putExtra overload;
                                            // HashMap is Serializable, so the map travels inside
                                            // the intent.
                                            intent.putExtra("querys", (Serializable) maps);
                                            context.startActivity(intent);
                                        }else{
                                            intent.putExtra("host", "https://m.edu-portal.example/tk/test");
                                            Map<String, String> maps = new HashMap<>();
                                            maps.put("id", lastHomeWorkResponseBody.getLastHomeWord().getId());
                                            maps.put("UserId",SharedPreference.getUserInfo(context).getGuid());
                                            intent.putExtra("querys", (Serializable) maps);
                                            context.startActivity(intent);
                                        }
                                    }else{
                                        // Also reached when the body itself is null, so a missing
                                        // response and a response with no exercise look the same
                                        // to the user.
                                        ToastUtils.show(context,"暂无最新练习");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(LastHomeWorkResponseBody data) {
                                ((Activity)context).runOnUiThread(()->{
                                    progressDialog.dismiss();
                                });
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Chapter row: holds a nested list whose adapter shares questionLibraryData, plus two tab
     * labels that switch what that list shows.
     */
    class ItemViewHolder1 extends AbstractViewHolder {
        private RecyclerView recyclerView;//章节信息
        private LinearLayout head_layout;//练习/试卷
        private TextView tv_work,tv_paper;//练习 试卷

        public ItemViewHolder1(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The nested adapter reads the shared data, so refreshing it here shows chapters the
            // fragment has just loaded into that object.
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            head_layout = (LinearLayout)itemView.findViewById(R.id.head_layout);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
            tv_work = (TextView)itemView.findViewById(R.id.tv_work);
            tv_paper = (TextView)itemView.findViewById(R.id.tv_paper);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            // Built once per holder with the shared data object, so later in-place changes to that
            // object only need a notify.
            SubQuestionPageAdapter adapter = new SubQuestionPageAdapter(context,questionLibraryData);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            tv_paper.setOnClickListener(view -> {
                // Paper tab: sets type 2 on the shared data, refreshes the nested list, and
                // enlarges and highlights its own label (24 against 14) while dimming the work
                // label.
                questionLibraryData.setType(2);
                adapter.notifyDataSetChanged();
                tv_work.setTextSize(14);
                tv_paper.setTextSize(24);
                tv_work.setTextColor(context.getResources().getColor(R.color.color_999));
                tv_paper.setTextColor(context.getResources().getColor(R.color.color_49));
            });
            tv_work.setOnClickListener(view -> {
                // Mirrors the paper tab with type 1; the two handlers must stay in step so that
                // only one label is highlighted at a time.
                questionLibraryData.setType(1);
                adapter.notifyDataSetChanged();
                tv_work.setTextSize(24);
                tv_paper.setTextSize(14);
                tv_work.setTextColor(context.getResources().getColor(R.color.color_49));
                tv_paper.setTextColor(context.getResources().getColor(R.color.color_999));
            });
        }
    }

    /**
     * Placeholder row shown when the adapter has no data; it binds nothing.
     */
    class DefaultItemViewHolder extends AbstractViewHolder {

        public DefaultItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }
    }

    /**
     * Called by the fragment when it attaches this adapter; handlers pick up the value at tap
     * time.
     */
    public void setCourseId(String course_id){
        this.course_id = course_id;
    }
}
