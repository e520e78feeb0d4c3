/*
 * Lists the courses of a result, sorted by arrange sort number, and nests a chapter list built by
 * ALiveListSecondShowAdapter inside each course row. Each bind hands the nested adapter the
 * course's chapters, arrange id, course id and the course itself, then the current video if one is
 * set. Play clicks from deeper lists are relayed through this adapter's OnPalyerClickListener.
 * Expand requests from a chapter are handled here by setting that chapter's show flag and
 * redrawing its chapter adapter.
 */
package com.mivano.video.app.videoplay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import org.almefen.net.util.JsonUtils;

public class ALiveListShowAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private List<VideoResponseBody.ResultBean.CoursesBean> list;
    private Activity context;
    private OnPalyerClickListener onPalyerClickListener;
    /**
     * Video handed to every nested chapter adapter on bind; while it is null, none is passed.
     */
    private VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoBean;


    public ALiveListShowAdapter(Activity context) {
        this.context = context;

    }

    /**
     * A null list still replaces the old one and clears the shown rows. A non-null list is
     * sorted in place by arrange sort number before the refresh.
     */
    public void setData(List<VideoResponseBody.ResultBean.CoursesBean> list) {
        this.list = list;
        if (null == this.list) {
            notifyDataSetChanged();
            return;
        }
        sort(list);
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so every rebuilt chapter adapter gets the new video.
     */
    public void setVideo(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoBean) {
        this.videoBean = videoBean;
        notifyDataSetChanged();
    }

    private List<VideoResponseBody.ResultBean.CoursesBean> sort(List<VideoResponseBody.ResultBean.CoursesBean> list) {
        // Sorts ascending by arrange sort number, in place on the caller's list. For example, 2,
        // 0, 1 becomes 0, 1, 2, and courses with equal numbers keep their order.
        Collections.sort(list, new Comparator<VideoResponseBody.ResultBean.CoursesBean>() {
            @Override
            public int compare(VideoResponseBody.ResultBean.CoursesBean o1, VideoResponseBody.ResultBean.CoursesBean o2) {
                if (o1 == null)
                    return -1;
                if (o2 == null)
                    return 1;
                if (o1.getArrangesortNo() > o2.getArrangesortNo()) {
                    return 1;
                } else if (o1.getArrangesortNo() == o2.getArrangesortNo()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }
    public Context getContext() {
        return context;
    }


    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemLiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.alive_item_list_show_item, parent, false));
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
     * Each position is its own view type, so view holders are pooled per position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ItemLiveViewHolder extends AbstractViewHolder {
        private RecyclerView recyclerView;
        private TextView title;

        public ItemLiveViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.recycler_view_back_show);
            title = view.findViewById(R.id.tv_name);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
              if (list.get(position)!=null){
                  title.setText(JsonUtils.jsonVal(list.get(position).getName()));

                  recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                  // A fresh chapter adapter is made on every bind. The chapters' show flags live
                  // on the chapter objects, not in the adapter.
                  final ALiveListSecondShowAdapter recyclerView_adapter = new ALiveListSecondShowAdapter(context);
                  recyclerView.setAdapter(recyclerView_adapter);
                  recyclerView.setNestedScrollingEnabled(false);
                  // setData runs before setVideo, so when a video is set, the nested list is
                  // redrawn twice.
                  recyclerView_adapter.setData(list.get(position).getChapters(),list.get(position).getArrangeId(),list.get(position).getId(),list.get(position));
             if (videoBean!=null){
                 recyclerView_adapter.setVideo(videoBean);
             }
                  recyclerView_adapter.setOnPalyerClickListener(new ALiveListSecondShowAdapter.OnPalyerClickListener() {
                      @Override
                      public void palyerClick(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean bean) {
                          if (onPalyerClickListener!=null){
                              onPalyerClickListener.palyerClick(bean);
                          }
                      }
                  });
                  // Expansion takes effect here: the flag is written to the chapter, and the
                  // chapter adapter is fully redrawn so the row's visibility and icon follow it.
                  recyclerView_adapter.setOnChouseClickListener(new ALiveListSecondShowAdapter.OnChouseClickListener() {
                      @Override
                      public void onChouseClick(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean chaptersBean, boolean show) {
                          chaptersBean.setShow(show);
                          recyclerView_adapter.notifyDataSetChanged();
                      }
                  });
              }
        }

        @Override
        public void setViewModels() {
        }
    }


    /**
     * Outward callback for videos reported by the nested lists.
     */
    public interface OnPalyerClickListener {
        void palyerClick(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoBean);
    }

    public void setOnPalyerClickListener(OnPalyerClickListener onPalyerClickListener) {
        this.onPalyerClickListener = onPalyerClickListener;
    }
}
