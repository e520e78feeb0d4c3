/*
 * Shows a numbered list of replay nodes, marks the row whose video id equals the playing id, and
 * reports taps to a listener. The adapter owns the node list and the playing id. Its single inner
 * holder reads both only when a row is bound, so setPlayingId affects only rows bound after it is
 * set. A click passes either the node's video id or its record id, chosen by the node's supplier
 * id.
 */
package org.almefen.online.ui.replay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.VideoResponseBody;
import org.almefen.online.R;

public class ReplayVideoAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * Empty by default, so no row shows the playing icon until setPlayingId gives an id. A null id
     * also marks no row, since equals(null) is false.
     */
    private String playingId = "";
    /**
     * A null list yields zero rows. Null entries are allowed and are skipped when binding.
     */
    private List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * type is -1 with an empty course for plain videos, and 4 with the node id for supplier 3
         * records.
         */
        void onItemClick(String videoId, String course, int type);
    }

    public ReplayVideoAdapter(Context context, List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> list) {
        this.context = context;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder class.
        return new ItemLiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_replay_video_0, parent, false));
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // Hands binding to the holder itself, which reads the adapter's list by position.
        holder.onBindViewHolder(holder, position);
    }
    /**
     * Returns the adapter so calls can chain. Rows already on screen keep their icon until they
     * are bound again.
     */
    public ReplayVideoAdapter setPlayingId(String videoId) {
        playingId = videoId;
        return this;
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }


    class ItemLiveViewHolder extends AbstractViewHolder {
        private TextView
                tv_title, tv_number;
        private LinearLayout ll_player;
        private ImageView play_state;

        /**
         * @param view 条目视图
         */
        public ItemLiveViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_number = view.findViewById(R.id.tv_number);
            ll_player = view.findViewById(R.id.ll_player);
            play_state = view.findViewById(R.id.play_state);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null node leaves the row showing whatever the holder already had, and no click
            // listener is set.
            if (list.get(position) == null) {
            } else {
                if (list.get(position).getVideo() != null && list.get(position).getVideo().getId()!=null&&list.get(position).getVideo().getId().equals(playingId)){
                    play_state.setBackgroundResource(R.drawable.ic_playing);
                }else {
                    play_state.setBackgroundResource(R.drawable.ic_pause);

                }
                tv_title.setText(list.get(position).getName());
                // The number is 1-based: position 0 shows "1".
                tv_number.setText((position + 1) + "");

                // The lambda captures the position at bind time and reads the list again when
                // clicked.
                ll_player.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        // Supplier 3 takes the record branch below; any other supplier needs a
                        // video. A node that matches neither branch reports nothing.
                        if (list.get(position).getVideo() != null && list.get(position).getSupplierId() != 3) {
                            onItemClickListener.onItemClick(list.get(position).getVideo().getId(), "", -1);
                        }
                        if (list.get(position).getBokeCC() != null && list.get(position).getSupplierId() == 3) {
                            onItemClickListener.onItemClick(list.get(position).getBokeCC().getCcRecordsId(), list.get(position).getId(), 4);
                        }
                    }

                });

            }
        }

        @Override
        public void setViewModels() {

        }
    }

}
