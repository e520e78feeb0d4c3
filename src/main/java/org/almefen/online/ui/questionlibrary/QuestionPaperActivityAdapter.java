/*
 * Shows one row per chapter of exam papers, each row holding a nested list of that chapter's
 * papers. setData keeps the list it is given, removes chapters whose paper list is null or empty,
 * and refreshes everything. Each bound row builds a fresh QuestionPaperDetailActivityAdapter for
 * its papers. The chapter item's own isShow flag decides whether the nested list is expanded.
 * Tapping the header flips that flag and rebinds only that row.
 */
package org.almefen.online.ui.questionlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.ExamPapersResponseBody;
import org.almefen.online.R;

public class QuestionPaperActivityAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    /**
     * Null until setData is called, and getItemCount reports zero while it is null.
     */
    private List<ExamPapersResponseBody.ResultBean> list;
    private Activity context;

    public QuestionPaperActivityAdapter(Activity con) {
        this.context = con;
    }

    /**
     * Stores the caller's list itself and edits it in place; a null list clears the shown rows.
     */
    public void setData(List<ExamPapersResponseBody.ResultBean> list) {
        this.list = list;
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        initData(list);
        notifyDataSetChanged();
    }

    /**
     * Walks from the end so that removing index i never shifts an entry that has not been checked
     * yet. For example, with three chapters where only index 1 has no papers, index 2 is kept,
     * index 1 is removed and index 0 is kept.
     */
    private void initData(List<ExamPapersResponseBody.ResultBean> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getExamInfoList() == null || list.get(i).getExamInfoList().size() == 0) {
                list.remove(i);
            }
        }
    }


    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemLiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.question_paper_activity_item, parent, false));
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


    /**
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder at the position it was first created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class ItemLiveViewHolder extends AbstractViewHolder {

        private RecyclerView recyclerView;
        private TextView tv_title;
        private TextView tv_subtitle;
        private TextView tv_open;
        private LinearLayout ll_open;
        private ImageView iv_open;
        private RelativeLayout rl_open;
        private LinearLayout ll_second_itme;

        public ItemLiveViewHolder(@NonNull View headView) {
            super(headView);
            recyclerView = headView.findViewById(R.id.recycler_view_back_show_second);
            tv_title = headView.findViewById(R.id.tv_title);
            tv_subtitle = headView.findViewById(R.id.tv_sub_title);
            tv_open = headView.findViewById(R.id.tv_open);
            ll_open = headView.findViewById(R.id.ll_open);
            iv_open = headView.findViewById(R.id.iv_open);
            rl_open = headView.findViewById(R.id.rl_open);
            ll_second_itme = headView.findViewById(R.id.ll_second_itme);

        }

        @Override
        public void setViewModels() {

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A null entry is skipped and its views keep whatever they showed before.
            if (list.get(position) != null) {
                if (list.get(position).getExamInfoList() == null || list.get(position).getExamInfoList().size() == 0) {
                    ll_second_itme.setVisibility(View.GONE);
                } else {
                    ll_second_itme.setVisibility(View.VISIBLE);
                }
                if (list.get(position) != null && list.get(position).getChapterName() != null)
                    tv_title.setText(list.get(position).getChapterName());
                if (list.get(position).isShow()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    iv_open.setImageResource(R.drawable.ic_close);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    iv_open.setImageResource(R.drawable.ic_open);
                }
                // The nested adapter is rebuilt on every bind, including the rebind after each
                // expand or collapse tap, so it always holds the chapter's current papers.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                QuestionPaperDetailActivityAdapter adapter = new QuestionPaperDetailActivityAdapter(context);
                recyclerView.setAdapter(adapter);
                recyclerView.setNestedScrollingEnabled(false);
                adapter.setData(list.get(position).getExamInfoList());
                // The listener captures the position at bind time and is replaced on each bind.
                rl_open.setOnClickListener((View v) -> {
                    if (list.get(position).isShow()) {
                        list.get(position).setShow(false);
                        tv_open.setText("展开");
                    } else {
                        tv_open.setText("收起");
                        list.get(position).setShow(true);
                    }
                    // Rebinding this row reads the flipped isShow flag, which switches the nested
                    // list's visibility and the arrow icon.
                    notifyItemChanged(position);
                });

            }
        }
    }
}
