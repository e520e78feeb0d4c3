/*
 * Builds the rows of a replay screen from a shared ReplayInformation. Row 0 is a header titled
 * with the course or video name, and the other rows are either one expandable row per chapter
 * (flag 1 or 2) or one row per replay video (flag 3). getItemCount and getItemViewType read the
 * flag to pick the row count and view type, onCreateViewHolder maps each type to a holder class,
 * and each holder reads ReplayInformation again when it binds. Taps change no state here; they are
 * reported through OnChouseClickListener for chapter expand or collapse and OnItemClickListener
 * for the video or node to play.
 */
package org.almefen.online.ui.replay;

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

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.VideoResponseBody;
import org.almefen.online.R;

public class ReplayChapterAdapter  extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;
    /**
     * Held by reference and read on every count, type and bind call, so changes to it show once
     * the adapter is notified.
     */
    private ReplayInformation replayInformation;
    private OnChouseClickListener onChouseClickListener;
    private OnItemClickListener onItemClickListener;
    public ReplayChapterAdapter(Context context,ReplayInformation replayInformation){
        this.context =  context;
        this.replayInformation = replayInformation;
    }

    public Context getContext(){
        return this.context;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types come from getItemViewType: 1 is the header, 3 a chapter, 4 a replay video; any
        // other value, including the -1 fallback, gets an empty default row.
        switch (viewType){
            case 1:
                return new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.item_replay_0,parent,false));
            case 3:
                return new ItemLiveViewHolder1(LayoutInflater.from(getContext()).inflate(R.layout.item_replay_video_chapter_0,parent,false));
            case 4:
                return new ItemReplayVideo0(LayoutInflater.from(getContext()).inflate(R.layout.item_replay_video_0,parent,false));
            default:
                return new ItemDefaultViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_default_0,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding is handed to the holder, which reads ReplayInformation itself.
        holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        //1标识视频点播
        if(replayInformation.getFlag() == 1){
            // Without a course there is no header either, so the list is empty; otherwise there is
            // one row per chapter plus the header, e.g. 3 chapters give 4 rows.
            if(replayInformation.getCource() == null){
                return 0;
            }
            return replayInformation.getCource().getChapters().size()+1;
        }
        // Flag 2 counts rows the same way as flag 1.
        if(replayInformation.getFlag() == 2){
            if(replayInformation.getCource() == null){
                return 0;
            }
            return replayInformation.getCource().getChapters().size()+1;
        }
        if(replayInformation.getFlag() == 3){
            // getReplayVideos never returns null, so 5 videos give 6 rows and an empty list still
            // shows the header.
            return replayInformation.getReplayVideos().size()+1;
        }
        // Any other flag, including the default 0, shows no rows.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount returns 0 when the course is null, so no position is requested in that case
        // and the course is read here without a check.
        if(replayInformation.getFlag() == 1){
            if(position == 0){
                return 1;
            }else if(position <= replayInformation.getCource().getChapters().size()){
                return 3;
            }
        }
        if(replayInformation.getFlag() == 2){
            if(position == 0){
                return 1;
            }else if(position <= replayInformation.getCource().getChapters().size()){
                return 3;
            }
        }
        if(replayInformation.getFlag() == 3){

            if(position == 0){
                return 1;
            }
            return 4;
        }
        // Reached only for a position or flag outside the counted rows; -1 maps to the default
        // holder.
        return -1;
    }

    class ItemViewHolder0 extends AbstractViewHolder{
        private TextView title;
        public ItemViewHolder0(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Flag 3 titles the header with the current video's name, the other flags with the
            // course name; when that source is null the old text stays.
            if(replayInformation.getFlag() == 3){
                if(replayInformation.getVideo() !=null){
                    title.setText(replayInformation.getVideo().getName());
                }
            }else{
                if(replayInformation.getCource() != null){
                    title.setText(replayInformation.getCource().getName());
                }
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            title = itemView.findViewById(R.id.title);
        }
    }


    class ItemLiveViewHolder1 extends AbstractViewHolder{
        private RecyclerView recyclerView;
        private TextView tv_title,tv_subtitle,tv_open;
        private RelativeLayout rl_open;
        private ImageView iv_open;
        private LinearLayout ll_second_itme;
        /**
         * Backs the nested ReplayVideoAdapter; each bind clears and refills this same list, so the
         * inner adapter keeps one reference.
         */
        private final List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> videos = new ArrayList<>();

        private ReplayVideoAdapter adapter;
        public ItemLiveViewHolder1(@NonNull View view) {
            super(view);
            // This holder finds its views in the constructor and leaves setViewModels empty.
            recyclerView = view.findViewById(R.id.recycler_view_back_show_second);
            tv_title = view.findViewById(R.id.tv_title);
            tv_subtitle = view.findViewById(R.id.tv_sub_title);
            tv_open = view.findViewById(R.id.tv_open);
            rl_open = view.findViewById(R.id.rl_open);
            iv_open = view.findViewById(R.id.iv_open);
            ll_second_itme = view.findViewById(R.id.ll_second_itme);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new ReplayVideoAdapter(getContext(),videos);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if(replayInformation.getCource() == null){
                return;
            }
            // Position 0 is the header, so the chapter index is position - 1, e.g. row 2 shows the
            // chapter at index 1.
            int chapters_pos=position-1;
            if(chapters_pos>=replayInformation.getCource().getChapters().size()){
                return;
            }
            tv_title.setText(replayInformation.getCource().getChapters().get(chapters_pos).getName());
            // The lesson count comes from getClassTime; with 0 lessons the nested list area is
            // hidden.
            int classTime=getClassTime(replayInformation.getCource().getChapters().get(chapters_pos).getNodes());
            tv_subtitle.setText("共"+classTime+"课时");
            if(classTime==0){
                ll_second_itme.setVisibility(View.GONE);
            }else{
                ll_second_itme.setVisibility(View.VISIBLE);
            }

            // Collapsed chapters leave the nested list empty; only a chapter whose isShow() is
            // true supplies its nodes.
            videos.clear();
            if(replayInformation.getCource().getChapters().get(chapters_pos).isShow()){
                iv_open.setBackgroundResource(R.drawable.ic_close);
                videos.addAll(replayInformation.getCource().getChapters().get(chapters_pos).getNodes());
                tv_open.setText("收起");
            }else{
                iv_open.setBackgroundResource(R.drawable.ic_open);
                tv_open.setText("展开");
                videos.clear();
            }
            // A node of type 4 forwards its ip with type 4; any other node is reported as type 1
            // with an empty ip.
            adapter.setOnItemClickListener((id, ip,nodeType) -> {
                if(onItemClickListener !=null){
                    if(nodeType==4){
                        onItemClickListener.onItemClick(id,ip,4);
                    }else{
                        onItemClickListener.onItemClick(id,"",1);
                    }
                }
            });
            // The inner adapter is given the current video's id, then notified so the nested rows
            // are redrawn from the refilled list.
            adapter.setPlayingId(replayInformation.getVideo().getId());
            recyclerView.getAdapter().notifyDataSetChanged();
            // The tap does not change isShow(); it passes the chapter and the opposite of its
            // current state, so an expanded chapter is reported with false.
            rl_open.setOnClickListener(v -> {
                List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean> items = replayInformation.getCource().getChapters();
                boolean flag = !items.get(position-1).isShow();
                if(onChouseClickListener!=null){
                    onChouseClickListener.onChouseClick(replayInformation.getCource().getChapters().get(position-1),flag);
                }
            });
        }

        @Override
        public void setViewModels() {

        }
    }


    class ItemDefaultViewHolder extends AbstractViewHolder{

        public ItemDefaultViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }
    }

    class ItemReplayVideo0 extends AbstractViewHolder{
        private TextView tv_title,tv_number;
        private LinearLayout ll_player;
        private ImageView play_state;
        public ItemReplayVideo0(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_number =itemView.findViewById(R.id.tv_number);
            ll_player =itemView.findViewById(R.id.ll_player);
            play_state =itemView.findViewById(R.id.play_state);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Video rows run from 1 to the list size and read index position - 1; a null entry
            // leaves the row unbound.
            if(position > replayInformation.getReplayVideos().size()){
                return;
            }
            if(replayInformation.getReplayVideos().get(position-1) == null){
                return;
            }
            // A row whose video id equals the current video's id gets the playing icon; every
            // other row gets the pause icon.
            if (replayInformation.getVideo() != null && replayInformation.getReplayVideos().get(position-1) != null && replayInformation.getReplayVideos().get(position-1).getId().equals(replayInformation.getVideo().getId())){
                play_state.setBackgroundResource(R.drawable.ic_playing);
            }
            else{
                play_state.setBackgroundResource(R.drawable.ic_pause);
            }

            tv_title.setText(replayInformation.getReplayVideos().get(position-1).getName());
            // The number shown is the row position, which starts at 1 because the header takes row
            // 0.
            tv_number.setText(position+"");

            ll_player.setOnClickListener(v -> {
                // Replay video taps are reported with node type 2 and an empty ip.
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick((replayInformation.getReplayVideos().get(position-1).getId()),"",2);
                }
            });
        }

        @Override
        public void setViewModels() {

        }
    }

    class ItemVideoViewHolder2 extends AbstractViewHolder{

        private TextView title,cource_title,tv_sub_title,tv_number,tv_title;
        public ItemVideoViewHolder2(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if(replayInformation.getCource() != null){
                title.setText(replayInformation.getCource().getName());
                cource_title.setText(replayInformation.getCource().getChapters().get(0).getName());
                tv_title.setText(replayInformation.getCource().getChapters().get(0).getName());
                tv_sub_title.setText("共"+getClassTime(replayInformation.getCource().getChapters().get(0).getNodes())+"课时");
                tv_number.setText("1");
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            title = itemView.findViewById(R.id.title);
            cource_title = itemView.findViewById(R.id.cource_title);
            tv_sub_title= itemView.findViewById(R.id.tv_sub_title);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
    public void setOnChouseClickListener(OnChouseClickListener onChouseClickListener){
        this.onChouseClickListener = onChouseClickListener;
    }

    /**
     * flag is the state the chapter should move to, not its current state.
     */
    public interface OnChouseClickListener{
        void onChouseClick(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean item,boolean flag);
    }

    /**
     * Counts lessons as whole hours per node, rounding each duration up on its own, e.g. a
     * 5400-second video adds 2 and a 600-second one adds 1. A node with both a video and a BokeCC
     * recording adds both; null nodes, nodes with neither, and a null list add nothing.
     */
    private int getClassTime(List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> replayVideos_){
        if(replayVideos_ == null){
            return 0;
        }
        int classTime=0;
        //录播视频时间
        for (VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean nodesBean : replayVideos_) {
            if(nodesBean!=null &&nodesBean.getVideo()!=null){
               int item=(int) Math.ceil(nodesBean.getVideo().getSeconds()/3600.0);
               classTime+=item;
            }
            if(nodesBean!=null && nodesBean.getBokeCC()!=null){
                //cc视频时间
                int item=(int) Math.ceil(nodesBean.getBokeCC().getCcRecordSeconds()/3600.0);
                classTime+=item;
            }
        }
        return classTime;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * nodeType says what was tapped: 1 or 4 for chapter nodes, 2 for a replay video; an ip is
     * forwarded only with type 4.
     */
    public interface OnItemClickListener{
        void onItemClick(String id,String ip,int nodeType);
    }
}
