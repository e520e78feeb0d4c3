/*
 * Shows a chapter's nodes as a numbered list, sorted by shortNo, and marks the row whose video
 * matches the video now in the player. A tap on a row takes one of two paths. For a regular node,
 * the adapter stamps course, plan and purchase ids onto the node's video and hands it to
 * OnPalyerClickListener. For supplier 3, it fetches the chapter detail over HTTP, logs into the
 * replay SDK and opens CcReplayActivity. setData should run before rows are tapped, since the ids
 * it stores are copied on click; setVideo only refreshes the play icons.
 */
package com.mivano.video.app.videoplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivano.video.R;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.video.ui.replay.activity.CcReplayActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.DateTimeUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.VideoDeatilRequestBody;
import org.almefen.net.response.VideoDetailResponseBody;
import org.almefen.net.response.VideoResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.JsonUtils;

public class ALiveListThirdShowAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    /**
     * Minimum gap in milliseconds between accepted taps; a tap at 1000 ms followed by one at 1300
     * ms is dropped, since 300 < 500.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;
    /**
     * Time of the last accepted tap, shared by all rows, so a quick tap on a different row is also
     * ignored.
     */
    private long lastClickTime = 0;
    private List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> list;
    private Activity context;
    private OnPalyerClickListener onPalyerClickListener;
    /**
     * Video now in the player; rows whose video id equals its id show the playing icon, and null
     * leaves every row paused.
     */
    private VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean palyerVideoBean;
    /**
     * Copied onto the tapped video as both its course history id and its course id, and onto the
     * CC detail bean.
     */
    private String courseHistoryId;
    private String chapterId;
    private String studyPlanArrangeId;
    private VideoResponseBody.ResultBean.CoursesBean coursesBean;
    private String chapterName;

    /**
     * An Activity is needed because the CC callbacks call runOnUiThread and startActivity on it.
     */
    public ALiveListThirdShowAdapter(Activity context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * All ids are stored even when list is null. In that case nothing is sorted, getItemCount
     * reports 0 and the shown rows are cleared.
     */
    public void setData(List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> list,
                        String studyPlanArrangeId, String courseHistoryId, String chapterId,
                        VideoResponseBody.ResultBean.CoursesBean coursesBean, String chapterName) {
        this.list = list;
        this.studyPlanArrangeId = studyPlanArrangeId;
        this.courseHistoryId = courseHistoryId;
        this.chapterId = chapterId;
        this.coursesBean = coursesBean;
        this.chapterName = chapterName;
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        // Sorting is done in place, so the caller's list is reordered too and the row numbers
        // follow shortNo.
        sort(list);
        notifyDataSetChanged();
    }

    /**
     * Rebinding every row is what moves the playing icon to the new video.
     */
    public void setVideo(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean palyerVideoBean) {
        this.palyerVideoBean = palyerVideoBean;
        notifyDataSetChanged();
    }

    private List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> sort(List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> list) {
        Collections.sort(list, new Comparator<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean>() {
            @Override
            public int compare(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean o1, VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean o2) {
                // A null first argument compares lower and a null second argument higher, putting
                // null nodes ahead of real ones; the rest go in ascending shortNo, so 3, 1, 2
                // becomes 1, 2, 3.
                if (o1 == null) {
                    return -1;
                } else if (o2 == null) {
                    return 1;
                } else if (o1.getShortNo() > o2.getShortNo()) {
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

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        return new ItemLiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.alive_item_list_third_show_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // Binding is delegated to the holder, which reads its node from list by position.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ItemLiveViewHolder extends AbstractViewHolder {
        private TextView tv_title;
        private ImageView play_state;
        private LinearLayout ll_player;
        private TextView tv_number;

        public ItemLiveViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            ll_player = (LinearLayout) itemView.findViewById(R.id.ll_player);
            play_state = (ImageView) itemView.findViewById(R.id.play_state);
        }

        @Override
        public void setViewModels() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // A null node leaves the holder's views as they were and attaches no click listener.
            if (list.get(position) == null) {
                return;
            } else {
                if (palyerVideoBean != null) {
                    // A row counts as playing only when it has a video whose id equals the player
                    // video's id; a row without a video shows paused.
                    if (list.get(position).getVideo() != null && list.get(position).getVideo().getId().equals(palyerVideoBean.getId())) {
                        //正在播放
                        play_state.setBackgroundResource(R.drawable.alive_ic_playing);
                    } else {
                        play_state.setBackgroundResource(R.drawable.alive_ic_pause);
                    }
                } else {
                    //暂停
                    play_state.setBackgroundResource(R.drawable.alive_ic_pause);
                }
                tv_title.setText(JsonUtils.jsonVal(list.get(position).getName()));
                // Rows are numbered from 1 in sorted order, so the first node shows 1.
                tv_number.setText((position + 1) + "");
                // The listener captures the position at bind time and is replaced on every bind.
                ll_player.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps closer than FAST_CLICK_DELAY_TIME to the last accepted one are
                        // dropped before any work is done.
                        if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        // supplier 3 is a CC live replay
                        if (list.get(position).getSupplierId() == 3) {
                            requesForLiveInfo(list.get(position).getId());
                        } else {
                            // Tapping the row whose video is already playing does nothing.
                            if (palyerVideoBean != null && list.get(position).getVideo() != null) {
                                if (palyerVideoBean.getId().equals(list.get(position).getVideo().getId())) {
                                    return;
                                }
                            }
                            String purchRecordId = "";
                            // The purchase record id comes from the purchaseRecordId key of the
                            // stored current-class JSON and stays empty when no class is stored.
                            String currentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
                            if (!TextUtils.isEmpty(currentClass)) {
                                purchRecordId = JsonUtils.getJSONObjectKeyVal(currentClass, "purchaseRecordId");
                            }
                            VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean video = list.get(position).getVideo();
                            //集合视频播放item
                            if (video != null) {
                                video.setPurchRecordId(purchRecordId);
                                video.setCourseHistoryId(courseHistoryId);
                                video.setCourseId(courseHistoryId);
                                video.setChapterId(list.get(position).getId());
                                video.setChapterName(chapterName);
                                video.setStudyPlanArrangeId(studyPlanArrangeId);
                                if (onPalyerClickListener != null) {
                                    onPalyerClickListener.palyerClick(video);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public interface OnPalyerClickListener {
        void palyerClick(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean palyerVideoBean);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    /**
     * Logs into the replay SDK with the CC ids from a chapter detail result and, once logged in,
     * opens CcReplayActivity with that result. It stops silently when the result, its item or its
     * BokeCC block is missing. The chapterId argument, not the field, is stored into the bean.
     */
    private void loginCC(VideoDetailResponseBody.ResultBean bokeCCBean, String chapterId) {
        if (bokeCCBean == null) {
            return;
        }
        if (bokeCCBean.getItem() == null) {
            return;
        }
        if (bokeCCBean.getItem().getBokeCC() == null) {
            return;
        }
        ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId(bokeCCBean.getItem().getBokeCC().getCcUserId());
        info.setRoomId(bokeCCBean.getItem().getBokeCC().getCcRoomId());
        info.setRecordId(bokeCCBean.getItem().getBokeCC().getCcRecordsId());
        info.setLiveId(bokeCCBean.getItem().getBokeCC().getCcLiveId());
        try {
            // A full name that parses as an integer, such as 12345, becomes 12345·; any other name
            // throws NumberFormatException and is used unchanged.
            info.setViewerName(Integer.valueOf(SharedPreference.getUserInfo(getContext()).getFull_name()) + "·");
        } catch (Exception e) {
            info.setViewerName(SharedPreference.getUserInfo(getContext()).getFull_name());
        }
        // The detail result's live id serves as the viewer token.
        info.setViewerToken(bokeCCBean.getLiveId());
        VCProgressDialog.show(getContext(), "");
        // The listener is registered together with the login info before startLogin below. Both
        // callbacks post to the UI thread because they dismiss the dialog and use the Activity.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VCProgressDialog.dismiss();
                        ReplayLiveInfo replayLiveInfo = DWLiveReplay.getInstance().getReplayLiveInfo();
                        // With no replay info the dialog still closes, but no screen opens.
                        if (replayLiveInfo != null) {
                            String startTime = replayLiveInfo.getStartTime();
                            // The replay start time is kept in a static field of DateTimeUtil, so
                            // it is visible outside this adapter.
                            DateTimeUtil.liveStartTime = startTime;
                            Intent intent = new Intent(getContext(), CcReplayActivity.class);
                            String purchRecordId = "";
                            String currentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
                            if (!TextUtils.isEmpty(currentClass)) {
                                purchRecordId = JsonUtils.getJSONObjectKeyVal(currentClass, "purchaseRecordId");
                            }
                            // The bean gets the same purchase record, course history, chapter and
                            // plan ids that regular videos get, and is then passed under the key
                            // bokeCCBean.
                            bokeCCBean.setPurchRecordId(purchRecordId);
                            bokeCCBean.setCourseHistoryId(courseHistoryId);
                            bokeCCBean.setChapterId(chapterId);
                            bokeCCBean.setStudyPlanArrangeId(studyPlanArrangeId);
                            intent.putExtra("bokeCCBean", bokeCCBean);
                            context.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onException(DWLiveException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VCProgressDialog.dismiss();
                        // A failed login shows the SDK exception's message as a toast.
                        ToastUtils.show(context, e.getMessage());
                    }
                });
            }
        }, info);
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * Fetches the chapter detail for a CC replay node and passes the parsed result to loginCC on
     * the UI thread; an empty id makes the tap do nothing.
     */
    private void requesForLiveInfo(final String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        VideoDeatilRequestBody.Builder builder = new VideoDeatilRequestBody.Builder();
        // The builder is signed after the chapter id is set, and its clientId, stamp and signature
        // are then passed to getHeaderMap to build the request headers.
        builder.setChapterId(chapterId).sign();
        Map<String, String> params = new HashMap<>();
        try {
            params.put("clientId", builder.getClientId());
            params.put("stamp", builder.getStamp() + "");
            params.put("sign", builder.getSign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("tag", params.toString());
        try {
            VCProgressDialog.show(getContext(), "");
            HttpRequest.videoDetail(JsonUtils.getHeaderMap(getContext(), params), builder.getChapterId(),
                    new Request.ResultCakllBack<String>(getContext()) {
                        @Override
                        public void success(String result) {
                            // Parsing runs on the callback's thread; only the login call is posted
                            // to the UI thread.
                            final VideoDetailResponseBody response = JsonUtils.json2Object(result, VideoDetailResponseBody.class);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loginCC(response.getResult(), chapterId);
                                }
                            });
                        }

                        @Override
                        public void onResponse(String result) {
                            // The loading dialog shown before the request is closed here on the UI
                            // thread.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VCProgressDialog.dismiss();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // If starting the request throws, the dialog shown just above is closed here.
            VCProgressDialog.getProgressDialog().dismiss();
        }
    }

    /**
     * Without a listener, a tap on a regular video row still stamps the video but starts no
     * playback.
     */
    public void setOnPalyerClickListener(OnPalyerClickListener onPalyerClickListener) {
        this.onPalyerClickListener = onPalyerClickListener;
    }
}
