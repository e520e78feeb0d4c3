/*
 * Renders one level of the question library as a RecyclerView list: either homework chapters from
 * the question page (type 1) or exam-paper chapters (type 2), chosen by the type held in the
 * shared QuestionLibraryData. getItemCount and getItemViewType apply the same test, so an empty
 * selected list yields exactly one placeholder row bound by DefaultViewHolder. The adapter
 * delegates binding to each holder, which reads the shared data by position. Expanded or collapsed
 * state is kept on the data items themselves, and header clicks flip it and then rebind.
 */
package org.almefen.online.ui.questionlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.response.ExamPapersResponseBody;
import org.almefen.net.response.QuestionPageResponseBody;
import org.almefen.online.R;

/**
 * 题库样题列表适配器
 */

public class SubQuestionPageAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    /**
     * Must be an Activity whenever type-2 rows are shown, because ItemLiveViewHolder casts it to
     * one.
     */
    private Context context;
    /**
     * Read on every count, view-type and bind call, so changes to it appear after the next notify
     * call.
     */
    private QuestionLibraryData info;

    public SubQuestionPageAdapter(Context context, QuestionLibraryData info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        /**
         * type==1:作业样题
         *
         *
         * type==2:试卷列表
         */

        switch (viewType) {
            case 1:
                return new ItemVIewHolder0(LayoutInflater.from(context).inflate(R.layout.item_sub_library_0, parent, false));

            case 2:
                return new ItemLiveViewHolder(LayoutInflater.from(context).inflate(R.layout.question_paper_activity_item,parent,false));
            // getItemViewType returns -1 when the selected list is empty, which lands here and
            // shows the placeholder.
            default:
                return new DefaultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_library_default_0, parent, false));

        }

    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Each holder binds itself from info by position; the holder passed on is that same
        // holder.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {

        // Chapters are counted only when the list matching the current type is non-empty. For
        // example, type 2 with 3 paper chapters gives 3, while type 1 with an empty question page
        // falls through to 1. The question-page list is read first even when type is 2.
        if (info.getQuestionPage().getResult().size() > 0 && info.getType() == 1) {
            return info.getQuestionPage().getResult().size();
        } else if (info.getPapersBody().getResult().size() > 0 && info.getType() == 2) {
            return info.getPapersBody().getResult().size();
        } else {
            // The single row is the empty placeholder.
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must mirror getItemCount, or counted rows would get the wrong holder. Every position
        // gets the same type, so the list never mixes row kinds.
        if (info.getQuestionPage().getResult().size() > 0 && info.getType() == 1) {
            return 1;
        } else if (info.getPapersBody().getResult().size() > 0 && info.getType() == 2) {
            return 2;
        } else {
            return -1;
        }
    }


    /**
     * Row for one homework chapter: a clickable header with title, sheet count and star rating,
     * plus a nested list of the chapter's children that is filled only while the chapter is
     * expanded. Its views are assigned only in setViewModels, so that must have run before
     * binding.
     */
    class ItemVIewHolder0 extends AbstractViewHolder {
        private View head_layout;

        private TextView progress_text; //进度
        private RatingBar rating_bar; //正确率
        private TextView title_text;
        private RecyclerView recycler_view;
        private TextView show_more;
        private ImageView image_arrow;
        private LinearLayout sub_layout;
        private List<QuestionPageResponseBody.Child> questions;

        public ItemVIewHolder0(View view) {
            super(view);
        }

        /**
         * Created lazily and then kept as one object: setViewModels hands it to
         * QuestionItemAdapter, and each bind clears and refills this same object instead of
         * replacing it.
         */
        public List<QuestionPageResponseBody.Child> getQuestions() {
            if (questions == null) {
                questions = new ArrayList<>();
            }
            return questions;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            // Guards against a bind at a position past the current chapter list.
            if (position >= info.getQuestionPage().getResult().size()) {
                return;
            }


            QuestionPageResponseBody.Chapter chapter = info.getQuestionPage().getResult().get(position);

            // Expanded state is stored on the chapter, not the holder, so it survives recycling;
            // notifyDataSetChanged rebinds the whole outer list to show the toggle.
            head_layout.setOnClickListener(view -> {
                chapter.setShowMore(!chapter.isShowMore());
                notifyDataSetChanged();
            });

            // A collapsed chapter leaves the list empty, so the nested list shows no rows.
            getQuestions().clear();

            if (chapter.isShowMore()) {
                getQuestions().addAll(chapter.getChildern());
                image_arrow.setBackgroundResource(R.drawable.icon_qustion_colse);
            } else {
                image_arrow.setBackgroundResource(R.drawable.icon_qustion_open);
            }

            // The nested adapter is refreshed because its list was changed in place.
            recycler_view.getAdapter().notifyDataSetChanged();

            setProgress_text("共" + chapter.getSheetCount() + "份作业");
            // Totals over the children that have an examination record: sums[0] adds num, sums[1]
            // adds subjectAnswerNum.
            int[] sums = caculateSum(chapter.getChildern(), new int[2]);
            if (sums.length == 2) {
                if (sums[0] > 0) {
                    // Scales the answered share to five stars, and multiplying by 1f forces float
                    // division. For example, 15 of 20 gives 0.75 * 5 = 3.75, where integer
                    // division would give 0.
                    setRating_bar((sums[1] * 1f / sums[0]) * 5);
                    sub_layout.setVisibility(View.VISIBLE);
                } else {
                    sub_layout.setVisibility(View.GONE);
                }

            } else {
                sub_layout.setVisibility(View.GONE);
            }
            setTitle_text(position);
        }

        /**
         * Accumulates into the passed array and returns it. A null list leaves the array
         * unchanged, so the caller gets zeros and hides the rating.
         */
        private int[] caculateSum(List<QuestionPageResponseBody.Child> children, int[] sums) {
            if (children == null) {
                return sums;
            }

            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).getTableExamination() != null) {
                    sums[0] += children.get(i).getTableExamination().getNum();
                    sums[1] += children.get(i).getTableExamination().getSubjectAnswerNum();
                }
            }
            return sums;
        }

        /**
         * The argument is a chapter position, used to index the same list as the bind.
         */
        public void setTitle_text(int questionId) {
            title_text.setText(info.getQuestionPage().getResult().get(questionId).getName());
        }

        public void setRating_bar(float number) {
            rating_bar.setRating(number);
        }

        public void setProgress_text(String str) {
            progress_text.setText(str);
        }


        @Override
        public void setViewModels() {
            super.setViewModels();
            head_layout = itemView.findViewById(R.id.head_layout);
            title_text = itemView.findViewById(R.id.title_text);
            rating_bar = itemView.findViewById(R.id.rating_bar);
            progress_text = itemView.findViewById(R.id.progress_text);
            show_more = itemView.findViewById(R.id.show_more);
            image_arrow = itemView.findViewById(R.id.image_arrow);
            sub_layout = itemView.findViewById(R.id.sub_layout);

            recycler_view = itemView.findViewById(R.id.recycler_view);
            recycler_view.setLayoutManager(new LinearLayoutManager(context));
            recycler_view.setAdapter(new QuestionItemAdapter(context, getQuestions()));
            recycler_view.setFocusableInTouchMode(false);
            recycler_view.requestFocus();
        }
    }

    /**
     * Placeholder row shown when the selected list is empty.
     */
    class DefaultViewHolder extends AbstractViewHolder {

        private TextView tv_name;
        private LinearLayout ll_top;

        public DefaultViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            ll_top = view.findViewById(R.id.ll_top);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Pushes the message down 50 dp, converted to pixels for the screen density.
            ll_top.setPadding(0, WindowUtil.dip2px(context, 50), 0, 0);
            // Type 1 says there is no homework; any other type says there are no papers.
            if (info.getType() == 1) {
                tv_name.setText("暂无作业");
            } else {
                tv_name.setText("暂无试卷");
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }
    }
    /**
     * Row for one exam-paper chapter: a header with title and paper count, and a nested list of
     * its exams shown or hidden by the chapter's isShow flag. Views are looked up once in the
     * constructor, which is why setViewModels is empty.
     */
    class ItemLiveViewHolder  extends AbstractViewHolder{

        private RecyclerView recyclerView;//二级列表
        private TextView tv_title;//标题
        private TextView tv_subtitle;//副标题
        private TextView progress_text;//一共几套试卷
        private LinearLayout ll_open;//隐藏布局
        private ImageView iv_open;//展开收缩
        private RelativeLayout rl_open;
        private LinearLayout ll_second_itme;


        public ItemLiveViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view_back_show_second);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_sub_title);
            progress_text = itemView.findViewById(R.id.progress_text);
            ll_open = itemView.findViewById(R.id.ll_open);
            iv_open = itemView.findViewById(R.id.iv_open);
            rl_open = itemView.findViewById(R.id.rl_open);
            ll_second_itme = itemView.findViewById(R.id.ll_second_itme);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Skips binding when the result list is missing or the entry at this position is null,
            // so the row keeps whatever it last showed.
            if (info.getPapersBody().getResult() ==null || info.getPapersBody().getResult().get(position)==null){
                return;
            }
            //没有二级列表就隐藏头部item头部指示器位置
            if (info.getPapersBody().getResult().get(position).getExamInfoList() == null ||
                    info.getPapersBody().getResult().get(position).getExamInfoList().size() == 0) {
                ll_second_itme.setVisibility(View.GONE);
            } else {
                ll_second_itme.setVisibility(View.VISIBLE);
            }
            progress_text.setText("共" + info.getPapersBody().getResult().get(position).getSheetCount() + "套试卷");

            if (info.getPapersBody().getResult().get(position) != null && info.getPapersBody().getResult().get(position).getChapterName() != null) {

                tv_title.setText(info.getPapersBody().getResult().get(position).getChapterName());
            }
            if (info.getPapersBody().getResult().get(position).isShow()) {//打开
                recyclerView.setVisibility(View.VISIBLE);
                iv_open.setImageResource(R.drawable.icon_qustion_colse);
            } else {//关闭
                recyclerView.setVisibility(View.GONE);
                iv_open.setImageResource(R.drawable.icon_qustion_open);
            }
            // A new layout manager and detail adapter are created on every bind and filled with
            // this chapter's exam list. The cast requires the adapter's context to be an Activity.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            QuestionPaperDetailActivityAdapter adapter = new QuestionPaperDetailActivityAdapter((Activity) context);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false); //禁用滑动事件
            adapter.setData(info.getPapersBody().getResult().get(position).getExamInfoList());

            // The lambda captures the bind-time position. Flipping isShow and calling
            // notifyItemChanged rebinds only this row, which re-runs the visibility and icon
            // choice above.
            rl_open.setOnClickListener(view -> {
                if (info.getPapersBody().getResult().get(position).isShow()) {//展开变合拢
                    info.getPapersBody().getResult().get(position).setShow(false);
                } else {//展开
                    info.getPapersBody().getResult().get(position).setShow(true);
                }
                notifyItemChanged(position);
            });
        }

        @Override
        public void setViewModels() {

        }
    }
}
