/*
 * Shows one course's chapters as expandable rows, each holding its own nested list of lessons
 * built by ALiveListThirdShowAdapter. setData sorts the chapters in place and keeps the ids and
 * course that every nested lesson list needs, and setVideo keeps a video that is handed to each
 * nested list on its next bind. Play clicks travel from a lesson list up through this adapter's
 * OnPalyerClickListener. The expand control only reports the wanted state through
 * OnChouseClickListener, leaving the caller to set the chapter's show flag and redraw.
 */
package com.mivano.video.app.videoplay;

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

import com.mivano.video.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.VideoResponseBody;

public class ALiveListSecondShowAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean> list;
    private Activity context;
    /**
     * Receives expand and collapse requests. This adapter never changes a chapter's show flag
     * itself, so with no listener set, a lesson list stays in whatever state the flag already
     * gives it.
     */
    private OnChouseClickListener onChouseClickListener;
    private String studyPlanArrangeId;
    private String courseHistoryId;
    /**
     * Video forwarded to each nested lesson adapter on bind; while it is null, nothing is
     * forwarded.
     */
    private VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoBean;
    private OnPalyerClickListener onPalyerClickListener;
    private VideoResponseBody.ResultBean.CoursesBean coursesBean;

    public ALiveListSecondShowAdapter(Activity context) {
        this.context = context;

    }

    public Context getContext() {
        return context;
    }


    /**
     * The ids and course are stored before the null check, so a null list still replaces them and
     * leaves the adapter with zero rows. The adapter is redrawn in that case too, so the old rows
     * are cleared.
     */
    public void setData(List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean> list, String studyPlanArrangeId, String courseHistoryId, VideoResponseBody.ResultBean.CoursesBean coursesBean) {
        this.list = list;
        this.studyPlanArrangeId = studyPlanArrangeId;
        this.courseHistoryId = courseHistoryId;
        this.coursesBean = coursesBean;
        if (null == this.list) {
            notifyDataSetChanged();
            return;
        }
        // Sorting happens on the caller's own list object, so the caller sees the new order as
        // well.
        sort(list);


        notifyDataSetChanged();
    }

    /**
     * Redraws every row, which rebuilds each nested lesson adapter so the new video reaches all of
     * them.
     */
    public void setVideo(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoBean) {
        this.videoBean = videoBean;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemLiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.alive_item_list_second_show_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    /**
     * Returning the position gives every row its own view type, so view holders are pooled per
     * position rather than shared between chapters.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /*
    设置排序
     */
    private List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean> sort(List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean> list) {
        // Orders chapters ascending by short number, for example 3, 1, 2 become 1, 2, 3.
        // Collections.sort is stable, so chapters with equal numbers keep their incoming order.
        Collections.sort(list, new Comparator<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean>() {
            @Override
            public int compare(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean o1, VideoResponseBody.ResultBean.CoursesBean.ChaptersBean o2) {
                if (o1 == null)
                    return -1;
                if (o2 == null)
                    return 1;
                if (o1.getShortNo() > o2.getShortNo()) {
                    return 1;
                } else if (o1.getShortNo() == o2.getShortNo()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }

    public void setOnChouseClickListener(OnChouseClickListener onChouseClickListener) {
        this.onChouseClickListener = onChouseClickListener;
    }


    public interface OnChouseClickListener {
        void onChouseClick(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean chaptersBean, boolean show);
    }

    /**
     * Binds one chapter row: its title, total class hours, expand state and a fresh nested lesson
     * list.
     */
    class ItemLiveViewHolder extends AbstractViewHolder {
        private RecyclerView recyclerView;
        private TextView tv_title;
        private TextView tv_subtitle;
        private TextView tv_open;
        private LinearLayout ll_open;
        private ImageView iv_open;
        private RelativeLayout rl_open;
        private LinearLayout ll_second_itme;

        public ItemLiveViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.recycler_view_back_show_second);
            tv_title = view.findViewById(R.id.tv_title);
            tv_subtitle = view.findViewById(R.id.tv_sub_title);
            tv_open = view.findViewById(R.id.tv_open);
            ll_open = view.findViewById(R.id.ll_open);
            iv_open = view.findViewById(R.id.iv_open);
            rl_open = view.findViewById(R.id.rl_open);
            ll_second_itme = view.findViewById(R.id.ll_second_itme);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (list.get(position)!=null){
                if (list.get(position)!=null&&list.get(position).getName()!=null){
                    tv_title.setText(list.get(position).getName());
                }
                if (list.get(position).getNodes()!=null){
                    int size = list.get(position).getNodes().size();
                }
                // A null node list counts as zero class time.
                tv_subtitle.setText("共" + getClassTime(list.get(position).getNodes()) + "课时");
                // The show flag alone decides whether the lesson list is visible and which icon
                // appears. A redraw after the flag changes is therefore what actually expands or
                // collapses the row.
                if (list.get(position).isShow()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    iv_open.setImageResource(R.drawable.alive_ic_close);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    iv_open.setImageResource(R.drawable.alive_ic_open);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // A new lesson adapter is created on every bind, so any state it held from an
                // earlier bind is dropped.
                final ALiveListThirdShowAdapter recyvlerView_adapter = new ALiveListThirdShowAdapter(context);
                recyclerView.setAdapter(recyvlerView_adapter);
                recyclerView.setNestedScrollingEnabled(false);
                if (videoBean != null) {
                    recyvlerView_adapter.setVideo(videoBean);
                }
                // The relay checks this adapter's listener at click time, so a listener set after
                // binding still receives clicks.
                recyvlerView_adapter.setOnPalyerClickListener(new ALiveListThirdShowAdapter.OnPalyerClickListener() {
                    @Override
                    public void palyerClick(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean bean) {
                        if (onPalyerClickListener != null) {
                            onPalyerClickListener.palyerClick(bean);
                        }
                    }
                });
                // Passes the chapter's id and name along with the course-wide ids, so each lesson
                // list gets both its chapter and its course context.
                recyvlerView_adapter.setData(list.get(position).getNodes(), studyPlanArrangeId, courseHistoryId, list.get(position).getId(), coursesBean,list.get(position).getName());
                rl_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reported state is the opposite of the current flag: a shown chapter
                        // asks to be hidden and a hidden one asks to be shown. The label text
                        // changes right away, before any redraw happens.
                        boolean isOpen = false;
                        if (list.get(position).isShow()) {
                            tv_open.setText("展开");
                        } else {
                            tv_open.setText("收起");
                            isOpen = true;
                        }
                        if (onChouseClickListener != null) {
                            onChouseClickListener.onChouseClick(list.get(position), isOpen);
                        }
                    }
                });

            }
        }

        @Override
        public void setViewModels() {
        }
    }

    /**
     * Adds up class hours by rounding each node's video seconds and recorded seconds up to whole
     * hours separately. For example, 5400 seconds gives ceil(1.5) = 2, and a node with 5400 video
     * seconds plus 600 recorded seconds counts 2 + 1 = 3. Null nodes and null parts add nothing.
     */
    private int getClassTime(List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> nodes) {
        if (nodes == null) {
            return 0;
        }
        int classTime = 0;

        for (VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean nodesBean : nodes) {
            if (nodesBean != null && nodesBean.getVideo() != null) {
                classTime += (int) Math.ceil(nodesBean.getVideo().getSeconds() / 3600.0);

            }
            if (nodesBean != null && nodesBean.getBokeCC() != null) {
                classTime += (int) Math.ceil(nodesBean.getBokeCC().getCcRecordSeconds() / 3600.0);
            }

        }
        return classTime;
    }

    /**
     * Carries the video that a nested lesson list reports through its play callback.
     */
    public interface OnPalyerClickListener {
        void palyerClick(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoBean);
    }

    public void setOnPalyerClickListener(OnPalyerClickListener onPalyerClickListener) {
        this.onPalyerClickListener = onPalyerClickListener;
    }
}
