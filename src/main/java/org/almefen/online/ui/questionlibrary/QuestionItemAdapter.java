/*
 * Lists question-bank sections as numbered rows, each bound from one
 * QuestionPageResponseBody.Child. Rows that carry a table examination show its name, a star rating
 * and an answered count, and on tap open HybridActivity with the exam and student ids as query
 * parameters. Other rows show only the child's name and do nothing on tap. A single holder type
 * serves every row.
 */
package org.almefen.online.ui.questionlibrary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import org.almefen.net.response.QuestionPageResponseBody;
import org.almefen.online.R;
import org.almefen.online.ui.hybrid.HybridActivity;

public class QuestionItemAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;
    private List<QuestionPageResponseBody.Child> questionList;

    public QuestionItemAdapter(Context context, List<QuestionPageResponseBody.Child> questionList){
        this.context = context;
        this.questionList = questionList;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one row layout, so viewType is ignored.
        return new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.question_item_0, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    class ItemViewHolder0 extends AbstractViewHolder {

        private TextView rank;
        private TextView title_text;
        private RatingBar rating_bar;
        private TextView progress_text;
        private TextView extra_view;
        private LinearLayout sub_layout;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            // The listener is set again on every bind so a recycled row opens the exam for its
            // current position.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, HybridActivity.class);
                Map<String, Object> querys = new HashMap<>();
                if(questionList.get(position).getTableExamination() != null){
                    Contants.isRefreshStars = true;
                    intent.putExtra("host", "https://m.eduapp.example/tk/new-exercises");
                    querys.put("sheetId", questionList.get(position).getTableExamination().getExaminationId());
                    querys.put("ExaminationId", questionList.get(position).getTableExamination().getExamId());
                    querys.put("StudentId", SharedPreference.getUserInfo(context).getGuid());
                    // HashMap is Serializable, so the cast selects the Serializable overload of
                    // putExtra for the whole query map.
                    intent.putExtra("querys", (Serializable) querys);
                    context.startActivity(intent);
                }
            });
            if(questionList.get(position).getTableExamination() != null){
                title_text.setText(questionList.get(position).getTableExamination().getExaminationName());
                // Stars show the answered share on a five-star scale: 6 answered of 10 gives 0.6 ×
                // 5 = 3.0 stars. The 1.0f factor makes the division floating point instead of
                // integer.
                rating_bar.setRating(1.0f * questionList.get(position).getTableExamination().getSubjectAnswerNum() / questionList.get(position).getTableExamination().getNum() * 5.0f);
                progress_text.setText(questionList.get(position).getTableExamination().getSubjectAnswerNum() + "/" + questionList.get(position).getTableExamination().getNum() + "题");
                if(questionList.get(position).getTableExamination().getNum() > 0) sub_layout.setVisibility(View.VISIBLE);
                else sub_layout.setVisibility(View.GONE);
                // Status 2 adds a resume label; every other case clears it so a recycled row does
                // not keep an old label.
                if(questionList.get(position).getTableExamination().getIsComplete() == 2) extra_view.setText("继续上次");
                else extra_view.setText("");
            } else {
                // Rows without an examination also hide the progress area and clear the label,
                // undoing state left by a previous bind.
                title_text.setText(questionList.get(position).getName());
                sub_layout.setVisibility(View.GONE);
                extra_view.setText("");
            }
            // Ranks are one-based and padded to two digits: position 0 shows 01 and position 9
            // shows 10.
            int rankNumber = position + 1;
            if(rankNumber < 10) rank.setText("0" + rankNumber);
            else rank.setText("" + rankNumber);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            rank = itemView.findViewById(R.id.rank);
            title_text = itemView.findViewById(R.id.title_text);
            rating_bar = itemView.findViewById(R.id.rating_bar);
            progress_text = itemView.findViewById(R.id.progress_text);
            extra_view = itemView.findViewById(R.id.extra_view);
            sub_layout = itemView.findViewById(R.id.sub_layout);
        }

    }
}
