/*
 * Lists the papers in one chapter, numbered from 01, with question count, grading state and score.
 * A row's examinationId decides its state: an ID that is empty or starts with the fixed prefix
 * tested below means the paper has not been taken. Tapping a row opens HybridActivity with the
 * sheet and user IDs. A paper not yet taken goes to the test page, and a graded paper (examState
 * 1) goes to the report page with ExamId added. Taps on a paper still being graded do nothing.
 * Taps within 500 ms of the last accepted one in the same adapter are ignored.
 */
package org.almefen.online.ui.questionlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.Contants;
import org.almefen.commons.util.SharedPreference;
import org.almefen.net.response.ExamPapersResponseBody;
import org.almefen.online.R;
import org.almefen.online.ui.hybrid.HybridActivity;
import org.almefen.online.util.JsonUtils;

public class QuestionPaperDetailActivityAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private List<ExamPapersResponseBody.ResultBean.ExamInfoListBean> list;
    private Activity context;
    private static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔
    /**
     * Kept per adapter instance. The chapter adapter creates a new instance on each bind, so the
     * debounce only spans taps made between two binds of the same chapter.
     */
    private long lastClickTime = 0;

    public QuestionPaperDetailActivityAdapter(Activity con) {
        this.context = con;
    }

    public void setData(List<ExamPapersResponseBody.ResultBean.ExamInfoListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemLiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.question_paper_detail_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (list == null)
            return 0;
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is never reused for a different row.
        return position;
    }


    class ItemLiveViewHolder extends AbstractViewHolder {

        private TextView tv_title;
        private TextView tv_number;
        private LinearLayout ll_player;
        private TextView tv_count;
        private TextView tv_score;
        private TextView tv_state;
        private ImageView play_state;

        public ItemLiveViewHolder(@NonNull View headView) {
            super(headView);
            tv_title = headView.findViewById(R.id.tv_title);
            tv_number = headView.findViewById(R.id.tv_number);
            ll_player = headView.findViewById(R.id.ll_player);
            tv_count = headView.findViewById(R.id.tv_count);
            tv_score = headView.findViewById(R.id.tv_score);
            tv_state = headView.findViewById(R.id.tv_state);
            play_state = headView.findViewById(R.id.play_state);
        }

        @Override
        public void setViewModels() {

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (list.get(position) != null) {
                tv_title.setText(JsonUtils.jsonVal(list.get(position).getSheetName()));
                // An ID that is empty or has the prefix hides the state label and shows the play
                // icon. Otherwise examState 0 shows the orange grading label and hides the icon,
                // and any other value shows the result label, the icon and the score.
                if (!TextUtils.isEmpty(list.get(position).getExaminationId()) && !list.get(position).getExaminationId().startsWith("00000000-0000")) {
                    if (list.get(position).getExamState() == 0) {
                        tv_state.setVisibility(View.VISIBLE);
                        tv_state.setText("批阅中...");
                        tv_state.setTextColor(context.getResources().getColor(R.color.color_ff662c));
                        play_state.setVisibility(View.INVISIBLE);
                    } else {
                        tv_state.setText("查看结果");
                        tv_state.setVisibility(View.VISIBLE);
                        tv_state.setTextColor(context.getResources().getColor(R.color.color_2c8cfe));
                        play_state.setVisibility(View.VISIBLE);
                        // Score is written only in this branch; for example, a score of 85 shows
                        // "/85分".
                        tv_score.setText("/" + list.get(position).getScore() + "分");
                    }
                } else {
                    tv_state.setVisibility(View.GONE);
                    play_state.setVisibility(View.VISIBLE);
                }

                tv_count.setText(list.get(position).getSheetNum() + "题");
                // Numbers are 1-based and padded to two digits: position 0 shows 01, position 8
                // shows 09, and position 9 shows 10.
                int i = position + 1;
                if (i < 10) {
                    tv_number.setText("0" + i);

                } else {
                    tv_number.setText(i + "");
                }
                ll_player.setOnClickListener((View v) -> {
                    // For example, with taps at 0, 300 and 600 ms, the 300 ms tap returns before
                    // lastClickTime is updated, so the 600 ms tap passes (600 ms after the last
                    // accepted tap).
                    if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(context, HybridActivity.class);
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", list.get(position).getSheetId());
                    map.put("UserId", SharedPreference.getUserInfo(context).getGuid());
                    // The map travels as the "querys" extra, and each branch below adds a "host"
                    // extra before starting the page.
                    intent.putExtra("querys", (Serializable) map);
                    if (TextUtils.isEmpty(list.get(position).getExaminationId()) || list.get(position).getExaminationId().startsWith("00000000-0000")) {
                        intent.putExtra("host", "https://m.exam-portal.example/tk/test");
                        // The flag is raised only on the test-page path, just before that page is
                        // started.
                        Contants.isRefreshStars = true;
                        context.startActivity(intent);
                    } else if (1 == list.get(position).getExamState()) {
                        intent.putExtra("host", "https://m.exam-portal.example/tk/report");
                        map.put("ExamId", list.get(position).getExaminationId());
                        context.startActivity(intent);
                    }

                });

            }
        }
    }
}
