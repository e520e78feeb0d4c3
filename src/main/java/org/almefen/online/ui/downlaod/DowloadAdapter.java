/*
 * Shows one row per string key, each holding a nested list of offline videos. On bind, the row
 * shows the key and queries DbOfflineVideo for the videos under it. It then sets a new
 * DowloadDetailAdapter on its inner RecyclerView. A click inside the inner list goes to this
 * adapter's VideoDowCliklistener with the video and the outer row's position, so the owner knows
 * which group and which video were tapped.
 */
package org.almefen.online.ui.downlaod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.db.entity.OfflineVideoBean;
import org.almefen.db.service.DbOfflineVideo;
import org.almefen.online.R;

public class DowloadAdapter extends RecyclerView.Adapter<AbstractViewHolder> {


    private Context context;
    private List<String> list;
    /**
     * Optional; when it is unset, inner clicks are ignored.
     */
    private VideoDowCliklistener videoDowCliklistener;

    public Context getContext() {
        return context;
    }

    public DowloadAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemLiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_dowload_list, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    //设置点击事件
    public void setVideoDowCliklistener(VideoDowCliklistener videoDowCliklistener) {
        this.videoDowCliklistener = videoDowCliklistener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders and their nested lists are not recycled
        // across groups.
        return position;
    }


    /**
     * 下载项点击事件的回调
     */
    public interface VideoDowCliklistener {

        /*某个视频的点击回调*/
        void dowClick(OfflineVideoBean bean, int position);
    }

    class ItemLiveViewHolder extends AbstractViewHolder {
        private TextView tv_name;
        private RecyclerView recyclerView;

        public ItemLiveViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            recyclerView = view.findViewById(R.id.recy_dowload_list);

        }

        @Override
        public void setViewModels() {

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

            // A null key skips the whole bind, leaving the title and nested list as they were.
            if (list.get(position) != null) {
                tv_name.setText(list.get(position));
                // A fresh layout manager, adapter and database query are created on every bind of
                // this row.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                DowloadDetailAdapter dowloadAdapter = new DowloadDetailAdapter(context, getDowloadUnCompleteList(list.get(position)));
                dowloadAdapter.setVideoDowCliklistener(bean -> {
                    if (videoDowCliklistener != null) {
                        // Passes the outer position along with the inner bean, so the receiver can
                        // tell which group the click came from.
                        videoDowCliklistener.dowClick(bean, position);
                    }

                });
                recyclerView.setAdapter(dowloadAdapter);


            }

        }

        /**
         * 查询 topclassId 对应的离线视频列表
         */
        private List<OfflineVideoBean> getDowloadUnCompleteList(String topclassId) {
            // Runs the query at bind time on the calling thread and returns the list unchanged.
            DbOfflineVideo dbOfflineVideo = new DbOfflineVideo(getContext());
            List<OfflineVideoBean> dbVideoList = dbOfflineVideo.queryVideoList(topclassId);

            return dbVideoList;


        }
    }

}
