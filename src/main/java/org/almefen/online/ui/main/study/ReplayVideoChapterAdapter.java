/*
 * Shows a course's chapters as expandable rows, each holding a nested list of its sections built
 * by ReplayVideoSectionAdapter. Every row binds the chapter name, a lesson count worked out from
 * node durations, and an open or closed state read from the chapter's show flag. Tapping the row
 * header does not change that flag. It passes the chapter and the flipped flag to
 * OnChouseClickListener, which must store the flag and refresh the adapter for the row to open or
 * close.
 */
package org.almefen.online.ui.main.study;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.VideoResponseBody.ResultBean.CoursesBean;
import org.almefen.online.R;

public class ReplayVideoChapterAdapter extends RecyclerView.Adapter<AbstractViewHolder> {


    /**
     * Used for inflation and later cast to Activity when building the nested section adapter, so
     * it must be an Activity by the time rows are bound.
     */
    private Context context;
    private OnChouseClickListener onChouseClickListener;
    private CoursesBean course;

    /**
     * Leaves course null, so an adapter built this way reports zero rows.
     */
    public ReplayVideoChapterAdapter(Activity mCtx) {
        this.context = mCtx;
    }

    public ReplayVideoChapterAdapter(Context context, CoursesBean course) {
        this.context = context;
        this.course = course;
        // Opens the first chapter by default. A null or empty chapter list leaves every row
        // closed.
        if (course != null && course.getChapters() != null && course.getChapters().size() > 0) {
            course.getChapters().get(0).setShow(true);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_replay_video_chapter_0, parent, false);
        return new ItemLiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // Binding is passed to the holder's own onBindViewHolder, which reads the adapter's shared
        // course.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // One row per chapter, and zero rows while no course is set.
        if (course != null) {
            return course.getChapters().size();
        }
        return 0;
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

        public ItemLiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A missing course or a null chapter entry leaves the row's views unbound.
            if (course == null) return;
            if (course.getChapters().get(position) == null) {
                return;
            }
            setTitle(position);
            setCourseNumber(position);
            setRecyclerView(position);
            setShowMore(position);
        }

        private void setTitle(int position) {
            if (course.getChapters().get(position) != null
                    && course.getChapters().get(position).getName() != null) {
                tv_title.setText(course.getChapters().get(position).getName());
            }
        }

        private void setCourseNumber(int position) {
            // The count comes from getClassTime with the course-wide class hour and this chapter's
            // nodes. For example, class hour 45 with nodes of 3000 s and 2700 s gives 2 + 1 = 3.
            tv_subtitle.setText("共" + getClassTime(course.getClassHour(), course.getChapters().get(position).getNodes()) + "课时");

        }

        private void setRecyclerView(int position) {
            // The chapter's show flag decides both whether the section list is visible and which
            // arrow icon is shown.
            if (course.getChapters().get(position).isShow()) {
                recyclerView.setVisibility(View.VISIBLE);
                iv_open.setImageResource(R.drawable.ic_video_right_close);
            } else {
                recyclerView.setVisibility(View.GONE);
                iv_open.setImageResource(R.drawable.ic_video_right_open);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // A fresh section adapter and layout manager are made on every bind, so the nested
            // list always reflects the chapter's current nodes. Disabling nested scrolling lets
            // the outer list handle scrolling.
            ReplayVideoSectionAdapter adapter = new ReplayVideoSectionAdapter((Activity) context);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            adapter.setData(course.getChapters().get(position).getNodes(), course.getArrangeId(),
                    course.getId(), course.getChapters().get(position).getId(),
                    course, course.getChapters().get(position).getName());

        }

        private void setShowMore(final int position) {
            rl_open.setOnClickListener(view -> {
                // Only the flipped value is computed here. Without a registered listener the tap
                // has no effect.
                boolean newcheck = !course.getChapters().get(position).isShow();

                if (onChouseClickListener != null) {
                    onChouseClickListener.onChouseClick(course.getChapters().get(position), newcheck);
                }
            });
        }

        @Override
        public void setViewModels() {
            // Fills the view fields that the bind helpers use without null checks, so this must
            // run before any bind.
            recyclerView = itemView.findViewById(R.id.recycler_view_back_show_second);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_sub_title);
            tv_open = itemView.findViewById(R.id.tv_open);
            ll_open = itemView.findViewById(R.id.ll_open);
            iv_open = itemView.findViewById(R.id.iv_open);
            rl_open = itemView.findViewById(R.id.rl_open);
            ll_second_itme = itemView.findViewById(R.id.ll_second_itme);
        }
    }

    // Number of lessons: each node's recorded length divided into class-hour-minute units, rounded up
    private int getClassTime(int class_hour, List<CoursesBean.ChaptersBean.NodesBean> nodes) {
        // class_hour is taken as minutes, so minus is seconds per lesson. Example: class_hour 45
        // gives minus 2700. A 3000 s video gives ceil(1.11) = 2, and a 2700 s recording gives
        // exactly 1.
        int second = 0;
        if (nodes == null) return 0;
        // A zero or negative class hour returns 0 before the division, so no division by zero
        // happens.
        if (class_hour <= 0) return 0;
        int minus = class_hour * 60;


        for (CoursesBean.ChaptersBean.NodesBean node : nodes
                ) {
            if (node == null) {
                continue;
            }
            // A node with both a video and a recording adds a count for each.
            if (node.getVideo() != null) {
                double r = node.getVideo().getSeconds() * 1.0 / minus;
                second = second + (int) Math.ceil(r);
            }
            if (node.getBokeCC() != null) {
                double r = node.getBokeCC().getCcRecordSeconds() * 1.0 / minus;
                second = second + (int) Math.ceil(r);
            }
        }
        return second;
    }

    public interface OnChouseClickListener {
        /**
         * 节点点击事件
         */
        void onChouseClick(CoursesBean.ChaptersBean second, boolean ischouse);
    }

    public void setOnChouseClickListener(OnChouseClickListener onChouseClickListener) {
        this.onChouseClickListener = onChouseClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder across
        // positions. onCreateViewHolder ignores the type, so every row uses the same layout.
        return position;
    }
}
