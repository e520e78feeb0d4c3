/*
 * Lists offline videos with a title, a downloaded/total size in whole megabytes, and a start or
 * pause icon chosen from each video's status. A tap on the icon goes to VideoDowCliklistener with
 * that video. The listener is optional; without one, taps do nothing.
 */
package org.almefen.online.ui.downlaod;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.db.entity.OfflineVideoBean;
import org.almefen.online.R;

public class DowloadDetailAdapter extends RecyclerView.Adapter<AbstractViewHolder> {


    private Context context;
    private List<OfflineVideoBean> list;

    private VideoDowCliklistener videoDowCliklistener;

    public Context getContext() {
        return context;
    }

    public DowloadDetailAdapter(Context context, List<OfflineVideoBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemLiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_dowload_detail_list, parent, false));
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
        // Each position gets its own view type, so holders are only reused for the same row.
        return position;
    }


    /**
     * 下载项点击事件的回调
     */
    public interface VideoDowCliklistener {

        /*某个视频的点击回调*/
        void dowClick(OfflineVideoBean bean);
    }

    class ItemLiveViewHolder extends AbstractViewHolder {
        private TextView tv_title, tv_size;
        private LinearLayout ll_top;
        private ImageView play_state;

        public ItemLiveViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_size = view.findViewById(R.id.tv_size);
            ll_top = view.findViewById(R.id.ll_top);
            play_state = view.findViewById(R.id.play_state);
        }

        @Override
        public void setViewModels() {

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

            // A null entry is skipped entirely, so its row keeps the texts and icon it already
            // had.
            if (list.get(position) != null) {
                tv_title.setText(list.get(position).getMTitle());

                Log.e("tag", "444===" + list.get(position).getMTitle());
                // Both figures are truncated to whole megabytes, and getMProgress is read as a
                // percentage. For example, 52428800 bytes at progress 40 gives 50 total and
                // 40×50/100 = 20, shown as "20M/50M"; a 1.5 MB file shows a total of 1.
                int totalMb = (int) (list.get(position).getMSize() / 1024 / 1024);
                int doneMb = list.get(position).getMProgress() * totalMb / 100 ;
                tv_size.setText(doneMb + "M/" + totalMb + "M");

                // Only the exact status "Start" shows the pause icon; any other value shows the
                // start icon.
                if (list.get(position).getStatus().equals("Start")) {
                    play_state.setImageResource(R.drawable.ic_dowload_pause);
                } else {
                    play_state.setImageResource(R.drawable.ic_dowload_start);
                }


                play_state.setOnClickListener(v -> {
                    //点击回调
                    if (videoDowCliklistener != null) {
                        // Passes the bean at this position to the listener.
                        videoDowCliklistener.dowClick(list.get(position));

                    }

                });

            }

        }
    }

}
