/*
 * Keeps questions in a LinkedHashMap keyed by question id, so insertion order is list order, and
 * after each change copies the map's values into the adapter and redraws the whole list. Answers
 * attach to their question's QaInfo, and a question's list position is its index among the map
 * keys.
 */
package com.bokecc.video.ui.live.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.video.profile.QaInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The Q&A page of the live screen: questions in arrival order, each followed by its answers.
 */
public class QaLayoutController {
    private final Context mContext;
    private final View mRoot;
    private RecyclerView mQaList;
    /**
     * Key order matches adapter order, which showQuestion relies on when turning an id into a
     * position.
     */
    private final LinkedHashMap<String, QaInfo> mQaInfoMap = new LinkedHashMap<>();
    private final QaAdapter mQaAdapter;

    public QaLayoutController(Context context, View root) {
        mContext = context;
        mRoot = root;
        mQaAdapter = new QaAdapter(context);
    }

    /**
     * Questions and answers received before this call are kept and shown once the list is
     * attached.
     */
    public void initQaLayout() {
        mQaList = new RecyclerView(mContext);
        mQaList.setLayoutManager(new LinearLayoutManager(mContext));
        mQaList.setAdapter(mQaAdapter);
        ((ViewGroup) mRoot).addView(mQaList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addQuestion(Question question) {
        // A repeated id keeps the first question and its answers, and the later copy is ignored.
        if (!mQaInfoMap.containsKey(question.getId())) {
            mQaInfoMap.put(question.getId(), new QaInfo(question));
            // Full refresh: the adapter list is rebuilt from all the map's values on every new
            // question.
            mQaAdapter.setQaInfos(mQaInfoMap.values());
        }
    }

    /**
     * An answer to a question this page has not received is dropped.
     */
    public void addAnswer(Answer answer) {
        QaInfo qaInfo = mQaInfoMap.get(answer.getQuestionId());
        if (qaInfo != null) {
            // Answers are appended in arrival order, so a row lists them oldest first.
            qaInfo.addAnswer(answer);
            mQaAdapter.setQaInfos(mQaInfoMap.values());
        }
    }

    /**
     * The teacher published the question with this id: the list scrolls to it.
     */
    public void showQuestion(String questionId) {
        // Takes time linear in the number of questions; for example, ids q1, q2 and q3 with "q2"
        // give position 1, and an unknown id gives -1, so nothing scrolls.
        int position = new ArrayList<>(mQaInfoMap.keySet()).indexOf(questionId);
        if (position >= 0 && mQaList != null) {
            mQaList.scrollToPosition(position);
        }
    }

    public void clearQaInfo() {
        // After a clear, addAnswer drops answers to earlier questions until that question arrives
        // again.
        mQaInfoMap.clear();
        mQaAdapter.setQaInfos(mQaInfoMap.values());
    }

    /**
     * One row per question: the asker and question, then one line per answer.
     */
    public static class QaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context mContext;
        private final List<QaInfo> mQaInfos = new ArrayList<>();

        public QaAdapter(Context context) {
            mContext = context;
        }

        public void setQaInfos(Collection<QaInfo> qaInfos) {
            // The map's values view is copied, not kept, so the adapter does not change until the
            // next call.
            mQaInfos.clear();
            mQaInfos.addAll(qaInfos);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(mContext);
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            QaInfo qaInfo = mQaInfos.get(position);
            StringBuilder text = new StringBuilder("问");
            // For example, asker Amy with content X and one answer by Bob with content Y gives two
            // lines: the question tag with (Amy): X, then the answer tag with (Bob): Y.
            if (!TextUtils.isEmpty(qaInfo.getQuestion().getQuestionUserName())) {
                text.append("(").append(qaInfo.getQuestion().getQuestionUserName()).append(")");
            }
            text.append(": ").append(qaInfo.getQuestion().getContent());
            for (Answer answer : qaInfo.getAnswers()) {
                text.append("\n答");
                // An answer without a user name gets no name in parentheses.
                if (!TextUtils.isEmpty(answer.getAnswerUserName())) {
                    text.append("(").append(answer.getAnswerUserName()).append(")");
                }
                text.append(": ").append(answer.getContent());
            }
            ((TextView) holder.itemView).setText(text);
        }

        @Override
        public int getItemCount() {
            return mQaInfos.size();
        }
    }
}
