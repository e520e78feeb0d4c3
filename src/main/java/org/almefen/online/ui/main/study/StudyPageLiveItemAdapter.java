/*
 * Feeds a RecyclerView with the live sessions of one study tab, showing a single placeholder row
 * when the list is null or empty. Each real row shows the name, the teacher, the date with a time
 * range, and a status that depends on where the server-supplied current time falls relative to
 * start and end. A tap, throttled across all rows, either opens LiveActivity directly or, for one
 * supplier id, first fetches live info over HTTP and logs in through the live SDK before opening
 * its play screen. The Context must be an Activity, because the network and login callbacks cast
 * it to post work onto the UI thread.
 */
package org.almefen.online.ui.main.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.video.ui.live.activity.CcLivePlayActivity;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.DateTimeUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.LiveInfoRequestBody;
import org.almefen.net.response.LiveInfoResponseBody;
import org.almefen.net.response.LiveResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.live.LiveActivity;
import org.almefen.online.util.JsonUtils;

/**
 * 学习模块 直播 tab 显示
 **/

public class StudyPageLiveItemAdapter extends RecyclerView.Adapter<AbstractViewHolder>{
    /**
     * The list is held by reference; setContext can swap the context later.
     */
    public StudyPageLiveItemAdapter(Context context,List<LiveResponseBody.Live> lives){
        this.context = context;
        this.lives = lives;
    }
    private Context context;
    private List<LiveResponseBody.Live> lives;
    /**
     * Shared by every row, so an accepted tap on any row blocks taps on all rows for
     * FAST_CLICK_DELAY_TIME milliseconds.
     */
    private long lastClickTime=0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;//点击间隔
    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.item_study_live_0, parent, false));
                break;
            default:
                viewHolder = new DefaultItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_live_default, parent, false));
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // Never zero: a null or empty list still yields one row, which getItemViewType turns into
        // the placeholder.
        return lives != null && lives.size() > 0? lives.size():1;
    }

    @Override
    public int getItemViewType(int position) {
        if(lives == null || lives.size() <= 0)
            return -1;
        // Every real row uses type 1, which onCreateViewHolder maps to ItemViewHolder0.
        return 1;
    }

    class DefaultItemViewHolder extends AbstractViewHolder{

        public DefaultItemViewHolder(@NonNull View itemView) {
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


    class ItemViewHolder0 extends AbstractViewHolder {
        private ImageView live_label;
        private TextView live_status;
        private TextView live_start_time;
        private TextView live_name;
        private TextView teacher;
        private LinearLayout go_live;
        private ImageView iv_gif;

        public ItemViewHolder0(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Guards against a position past the end of lives; each setter returns this so they
            // chain, and setItem installs a click listener that captures this position.
            if(position<lives.size()){
                setLive_label(position)
                        .setLive_name(position)
                        .setLive_start_time(position)
                        .setTeacher(position).setItem(position)
                        .setLive_status(position);
            }

        }


        @Override
        public void setViewModels() {
            super.setViewModels();
            live_label = itemView.findViewById(R.id.live_label);
            live_status = itemView.findViewById(R.id.live_status);
            live_start_time = itemView.findViewById(R.id.live_start_time);
            live_name = itemView.findViewById(R.id.live_name);
            teacher = itemView.findViewById(R.id.teacher);
            go_live = itemView.findViewById(R.id.go_live);
            iv_gif = itemView.findViewById(R.id.iv_gif);
        }

        private ItemViewHolder0 setItem(int position) {
            itemView.setOnClickListener(view->{
                // A tap within 1000 ms of the last accepted tap on any row is ignored; for
                // example, taps at 0, 400 and 1200 ms act only at 0 and 1200.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME){
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Status is computed from the start, end and server-supplied current times; a
                // result of 1 makes the tap do nothing, and any other value lets it through.
                int status = DateTimeUtil.compliteDate(DateTimeUtil.dateToLong(DateTimeUtil.getDate(lives.get(position).getStartTime())),
                        DateTimeUtil.dateToLong(DateTimeUtil.getDate(lives.get(position).getEndTime())),
                        DateTimeUtil.dateToLong(DateTimeUtil.getDate(lives.get(position).getNowDateTime())));
                if(status != 1){
                    // Supplier id 3 goes through requesForLiveInfo and the SDK login; every other
                    // supplier opens LiveActivity with type 1 and the live item as a Serializable
                    // extra.
                    if(lives.get(position).getSupplierId() != 3){
                        Intent intent = new Intent(context, LiveActivity.class);
                        intent.putExtra("type",1);//直播
                        intent.putExtra("video",(Serializable)lives.get(position));
                        context.startActivity(intent);
                    }else{
                        requesForLiveInfo(lives.get(position).getId(),lives.get(position));
                    }
                }

            });
            return this;
        }

        /**
         * Decides the row status from two gaps measured against the server's current time. If
         * getMin of start minus now is positive, go_live is hidden and the start time is shown
         * with a start suffix. Otherwise, if getMin of end minus now is positive, go_live is shown
         * with the animated badge loaded by Glide into iv_gif. Otherwise both views are hidden.
         */
        private ItemViewHolder0 setLive_status(int position) {
            long startTime = DateTimeUtil.dateToLong(DateTimeUtil.getDate(lives.get(position).getStartTime()));
            long endTime = DateTimeUtil.dateToLong(DateTimeUtil.getDate(lives.get(position).getEndTime()));
            long nowTime = DateTimeUtil.dateToLong(DateTimeUtil.getDate(lives.get(position).getNowDateTime()));
            long cha = startTime - nowTime;
            long time = DateTimeUtil.getMin(cha);
            if(time > 0){
                go_live.setVisibility(View.GONE);
                go_live.setBackgroundResource(R.drawable.stroke_color_primary);
                live_status.setText(DateTimeUtil.min(DateTimeUtil.getDate(lives.get(position).getStartTime()))+"开始");
                live_status.setVisibility(View.VISIBLE);
            }else{
                cha = endTime - nowTime;
                time = DateTimeUtil.getMin(cha);
                if(time > 0){
                    live_status.setVisibility(View.GONE);
                    go_live.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.drawable.git_study_live)
                            .into(iv_gif);
                    live_status.setText(DateTimeUtil.min(DateTimeUtil.getDate(lives.get(position).getStartTime()))+"开始");
                }else{
                    go_live.setVisibility(View.GONE);
                    live_status.setVisibility(View.GONE);
                }
            }
            return this;
        }

        private ItemViewHolder0 setLive_start_time(int position) {
            // Joins the date part of the start with the start and end times of day, giving text
            // shaped as date start~end.
            String time = DateTimeUtil.year(DateTimeUtil.getDate(lives.get(position).getStartTime()));
            String startTime = DateTimeUtil.min(DateTimeUtil.getDate(lives.get(position).getStartTime()));
            String endTime = DateTimeUtil.min(DateTimeUtil.getDate(lives.get(position).getEndTime()));
            live_start_time.setText(time+" "+startTime+"~"+endTime);

            return this;
        }

        private ItemViewHolder0 setLive_label(int position) {
            return this;
        }

        private ItemViewHolder0 setLive_name(int position) {
            live_name.setText(TextUtils.isEmpty(lives.get(position).getName()) ?"":lives.get(position).getName());
            return this;
        }

        private ItemViewHolder0 setTeacher(int position) {
            // Without the empty check, a null teacher name would be appended as the text null.
            teacher.setText("授课老师："+(TextUtils.isEmpty(lives.get(position).getTeacherName()) ?"":lives.get(position).getTeacherName()));
            return this;
        }

        /**
         * Needs a non-empty live id. It signs a request builder, sends its clientId, stamp and
         * sign as headers through JsonUtils.getHeaderMap, and shows a progress dialog that
         * onResponse dismisses. On success the JSON is parsed on the UI thread, and the result, or
         * null when parsing yields nothing, goes to loginCC.
         */
        private void requesForLiveInfo(String liveid,LiveResponseBody.Live live) {
            if(TextUtils.isEmpty(liveid))
                return;
            LiveInfoRequestBody.Builder builder = new LiveInfoRequestBody.Builder();
            builder.setLiveId(liveid).sign();
            Map<String, String> params = new HashMap<>();
            try {
                // If reading any builder value throws, the exception is printed and the request
                // still goes out with the headers added so far.
                params.put("clientId", builder.getClientId());
                params.put("stamp", builder.getStamp()+"");
                params.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                VCProgressDialog.show(context,"");
                HttpRequest.liveInfoByStr(JsonUtils.getHeaderMap(context,params),
                        liveid,
                        new Request.ResultCakllBack<String>(context) {
                            @Override
                            public void success(String data) {
                                ((Activity)context).runOnUiThread(()->{
                                    LiveInfoResponseBody result = JsonUtils.json2Object(data,LiveInfoResponseBody.class);
                                    loginCC(result == null ? null : result.getResult(),live);
                                });
                            }
                            @Override
                            public void onResponse(String response) {
                                ((Activity)context).runOnUiThread(()->{
                                    VCProgressDialog.dismiss();
                                });
                            }
                        });
            }catch (Exception e){
                // If starting the request throws, the progress dialog shown just above is closed
                // here.
                e.printStackTrace();
                VCProgressDialog.getProgressDialog().dismiss();
            }

        }

        /**
         * Returns silently when the info or its BokeCC block is missing. Otherwise it fills
         * LoginInfo with the room and user ids from that block, the info id as viewer token and
         * the stored user guid in the custom UA, registers a listener and starts the login. The
         * SDK answers through onLogin or onException, and both move to the UI thread and dismiss
         * the dialog.
         */
        private void loginCC(LiveInfoResponseBody.Live vid,LiveResponseBody.Live live) {
            if(vid == null || vid.getBokeCC() == null)
                return;
            LoginInfo loginInfo = new LoginInfo();
            String roomId = vid.getBokeCC().getCcRoomId();
            loginInfo.setRoomId(roomId);
            /* 设置用户标识，用户 ID*/
            String userId = vid.getBokeCC().getCcUserId();
            loginInfo.setUserId(userId);
            /* 设置浏览者姓名*/
            try {
                // A full name that parses as an integer gets a · appended, so 12345 becomes 12345·
                // and 007 becomes 7·; any other name makes Integer.valueOf throw and is used
                // unchanged.
                loginInfo.setViewerName(Integer.valueOf(SharedPreference.getUserInfo(context).getFull_name())+"·");
            } catch (Exception e) {
                loginInfo.setViewerName(SharedPreference.getUserInfo(context).getFull_name());
            }
            /*设置 Token */
            loginInfo.setViewerToken(vid.getId());
            /*设置 viewerCustomUa*/
            String guid = SharedPreference.getUserInfo(context).getGuid();
            loginInfo.setViewerCustomUa("a-1_"+guid);
            VCProgressDialog.show(context,null);
            DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
                /*登录成功时回调*/
                @Override
                    public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                    ((Activity)context).runOnUiThread(()->{
                        // Copies the start, end and current times from the fetched info onto the
                        // tapped live item, so the play screen receives both objects with matching
                        // times.
                        Intent intent = new Intent(context, CcLivePlayActivity.class);
                        live.setCcEndTime(vid.getEndTime());
                        live.setCcNowDateTime(vid.getNowDateTime());
                        live.setCcStartTime(vid.getStartTime());
                        intent.putExtra("live",live);
                        intent.putExtra("cclive",vid);
                        context.startActivity(intent);
                        VCProgressDialog.dismiss();
                    });

                    }

                /* 登录失败时回调 */
                @Override
                public void onException(DWLiveException e) {
                    ((Activity)context).runOnUiThread(()->{
                        ToastUtils.show(context, e.getMessage());
                        VCProgressDialog.dismiss();
                    });

                }
            }, loginInfo);
            // Runs after the login parameters are set, so the login uses this LoginInfo and
            // listener.
            DWLive.getInstance().startLogin();
        }
    }

    /**
     * Replaces the context used for inflation, dialogs and starting screens, and returns this for
     * chaining; it must still be an Activity for the network and login callbacks.
     */
    public StudyPageLiveItemAdapter setContext(Context context) {
        this.context = context;
        return this;
    }
}
