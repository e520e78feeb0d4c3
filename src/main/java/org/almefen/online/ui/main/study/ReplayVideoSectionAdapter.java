/*
 * Lists the lesson nodes of one chapter as numbered rows that show each node's length in minutes,
 * and opens a player when a row is tapped. setData stores the chapter context and sorts the nodes
 * by short number, and each row's holder reads that shared list and those context fields when it
 * is bound. A tap on a node whose supplier id is 3 goes through requesForLiveInfo, which fetches
 * the node's detail over HTTP. It then goes through loginCC, which logs in to the replay SDK and
 * opens CcReplayActivity on success. Any other node opens directly in AliVideoPlayerActivity, and
 * taps on all rows share one half-second debounce.
 */
package org.almefen.online.ui.main.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivano.video.app.videoplay.AliVideoPlayerActivity;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.video.ui.replay.activity.CcReplayActivity;

import java.util.Collections;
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
import org.almefen.online.R;
import org.almefen.online.util.JsonUtils;

/**
 * setData must be called before rows appear; until then getItemCount reports zero.
 */
public class ReplayVideoSectionAdapter extends RecyclerView.Adapter<AbstractViewHolder> {


    /**
     * Held as an Activity rather than a plain Context because the SDK and network callbacks post
     * their work with runOnUiThread and the player screens are started from it.
     */
    private Activity context;

    private List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> list;

    private String studyPlanArrangeId;//学习计划任务记录ID
    private String courseHistoryId;//课程购买ID
    private String chapterId;//大章节ID
    private String chapterName;//大章节名字

    /**
     * Time in milliseconds of the last accepted tap, shared by every row, so a second tap on any
     * row within FAST_CLICK_DELAY_TIME is ignored.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 500;// 快速点击间隔


    private VideoResponseBody.ResultBean.CoursesBean coursesBean;


    public ReplayVideoSectionAdapter(Activity context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }


    /**
     * Replaces the rows and the course context used when launching a player. A null list still
     * notifies so the view empties; otherwise the list is sorted in place before the refresh, so
     * the stored field, being the same list object, ends up ordered too.
     */
    public void setData(List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> list, String studyPlanArrangeId, String courseHistoryId, String chapterId, VideoResponseBody.ResultBean.CoursesBean coursesBean, String chapterName) {
        this.list = list;
        this.studyPlanArrangeId = studyPlanArrangeId;
        this.courseHistoryId = courseHistoryId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.coursesBean = coursesBean;
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        list = sort(list);

        notifyDataSetChanged();
    }


    /**
     * Orders nodes by ascending short number, with null entries placed first; for short numbers 3,
     * 1, 2 the list becomes 1, 2, 3. Collections.sort changes the given list, which is also what
     * gets returned.
     */
    private List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> sort(List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> list) {
        Collections.sort(list, (nodesBean, t1) -> {
            if (nodesBean == null) {
                return -1;
            }
            if (t1 == null) {
                return 1;
            }
            if (nodesBean.getShortNo() > t1.getShortNo()) {
                return 1;
            }
            if (nodesBean.getShortNo() == t1.getShortNo()) {
                return 0;
            }
            return -1;
        });

        return list;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same row layout; the per-position view type only keeps holders
        // from being shared between positions.
        return new ItemLiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_replay_video_section_0, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding is delegated to the holder itself, which reads its node from the adapter's list.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // With no data set yet, or after setData was given null, no rows are shown.
        if (list == null) {
            return 0;
        }

        return list.size();
    }

    class ItemLiveViewHolder extends AbstractViewHolder {

        private TextView tv_title;
        private TextView tv_number;
        private TextView tv_sub_title;

        private LinearLayout ll_player;

        public ItemLiveViewHolder(@NonNull View view) {
            super(view);
        }

        /**
         * Fills one row and installs its click handler; a null node is skipped and its views are
         * left untouched.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (list.get(position) == null) {
                return;
            }

            tv_title.setText(JsonUtils.jsonVal(list.get(position).getName()));
            // Row numbers are 1-based and padded to two digits below ten: position 4 shows 05.,
            // position 9 shows 10..
            int num = position + 1;
            if (num < 10) {
                tv_number.setText("0" + num + ".");
            } else {
                tv_number.setText(num + ".");
            }

            int second = 0;
            // Supplier 3 nodes take their length from the bokeCC record seconds, others from the
            // video seconds; a missing object counts as 0.
            if (list.get(position).getSupplierId() == 3) {
                second = list.get(position).getBokeCC() == null ? 0 : list.get(position).getBokeCC().getCcRecordSeconds();
            } else

            {
                second = list.get(position).getVideo() == null ? 0 : list.get(position).getVideo().getSeconds();
            }
            // Only whole minutes are shown, by integer division: 150 seconds shows 2分钟, and
            // anything under 60 shows 0分钟.
            tv_sub_title.setText((second / 60) + "分钟");

            // The handler captures this bind's position and looks the node up in the list again
            // when tapped.
            ll_player.setOnClickListener((v) -> {


                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }

                lastClickTime = System.currentTimeMillis();

                // Supplier 3 nodes need their replay details fetched and an SDK login before
                // playing, so they branch off here.
                if (list.get(position).getSupplierId() == 3) {

                    requesForLiveInfo(list.get(position).getId(), list.get(position).getName());
                    return;
                }

                String purchRecordId = "";
                // The purchase record id comes from the purchaseRecordId key of the user's stored
                // current class JSON and stays empty when no class is stored.
                String currentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
                if (!TextUtils.isEmpty(currentClass)) {
                    purchRecordId = JsonUtils.getJSONObjectKeyVal(currentClass, "purchaseRecordId");
                }


                VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoItem = list.get(position).getVideo();
                // Without a video object there is nothing to play, so the tap does nothing.
                if (videoItem == null) {
                    return;
                }

                videoItem.setPurchRecordId(purchRecordId);
                videoItem.setCourseHistoryId(courseHistoryId);
                // Both the course history id and the course id are filled from courseHistoryId,
                // and the chapter id from this node's id.
                videoItem.setCourseId(courseHistoryId);
                videoItem.setChapterId(list.get(position).getId());
                videoItem.setChapterName(chapterName);
                videoItem.setCoursesName(coursesBean.getName());


                videoItem.setStudyPlanArrangeId(studyPlanArrangeId);


                // The course bean and the filled video item travel as the course and video_info
                // extras.
                Intent intent = new Intent(context, AliVideoPlayerActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("flag", 1);
                intent.putExtra("course", coursesBean);
                intent.putExtra("video_info", videoItem);
                context.startActivity(intent);


            });

        }

        @Override
        public void setViewModels() {
            // Looks up the row's views into the fields that onBindViewHolder reads, so it must
            // have run before any bind.
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_number = itemView.findViewById(R.id.tv_number);
            ll_player = itemView.findViewById(R.id.ll_player);

            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
        }
    }

    /**
     * Logs in to the replay SDK with the user, room, record and live ids from the fetched detail
     * and, once logged in, opens CcReplayActivity for the node. Returns at once when the detail or
     * its bokeCC part is missing, which also covers a response that failed to parse.
     */
    private void loginCC(VideoDetailResponseBody.ResultBean bokeCCBean, String videoId, String videoName) {


        if (bokeCCBean == null || bokeCCBean.getItem() == null || bokeCCBean.getItem().getBokeCC() == null) {
            return;
        }

        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        loginInfo.setUserId(bokeCCBean.getItem().getBokeCC().getCcUserId());
        loginInfo.setRoomId(bokeCCBean.getItem().getBokeCC().getCcRoomId());
        loginInfo.setRecordId(bokeCCBean.getItem().getBokeCC().getCcRecordsId());
        loginInfo.setLiveId(bokeCCBean.getItem().getBokeCC().getCcLiveId());

        // A full name that parses as an integer gets a trailing dot and loses leading zeros, so
        // 007 becomes 7·; any other name makes Integer.valueOf throw, and the name is then used as
        // stored.
        try {
            String name = SharedPreference.getUserInfo(getContext()).getFull_name();
            loginInfo.setViewerName(Integer.valueOf(name) + "·");
        } catch (Exception e) {
            loginInfo.setViewerName(SharedPreference.getUserInfo(getContext()).getFull_name());
        }
        // The viewer token is the detail's live id.
        loginInfo.setViewerToken(bokeCCBean.getLiveId());

        // This dialog is dismissed in both listener callbacks.
        VCProgressDialog.show(getContext(), "");

        // The login parameters and the listener must be set before startLogin is called below.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {

            @Override
            public void onLogin(TemplateInfo templateInfo) {

                // Both callbacks switch to the UI thread so the dialog and the activity start
                // happen there, whatever thread the SDK calls from.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VCProgressDialog.dismiss();
                        // 开始播放
                        ReplayLiveInfo replayLiveInfo = DWLiveReplay.getInstance().getReplayLiveInfo();
                        // With no replay info, the dialog closes and nothing opens.
                        if (replayLiveInfo != null) {
                            // Stores the replay start time in shared static state before the
                            // replay screen is launched.
                            DateTimeUtil.liveStartTime = replayLiveInfo.getStartTime();


                            // 直播回放
                            Intent intent = new Intent(getContext(), CcReplayActivity.class);

                            String purchRecordId = "";
                            String currentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
                            if (!TextUtils.isEmpty(currentClass)) {
                                purchRecordId = JsonUtils.getJSONObjectKeyVal(currentClass, "purchaseRecordId");
                            }

                            // The detail bean gets the same purchase, course history and study
                            // plan ids as the plain video path, with the node id as its chapter
                            // id, and is passed whole to the replay screen.
                            bokeCCBean.setPurchRecordId(purchRecordId);
                            bokeCCBean.setCourseHistoryId(courseHistoryId);
                            bokeCCBean.setChapterId(videoId);
                            bokeCCBean.setStudyPlanArrangeId(studyPlanArrangeId);

                            intent.putExtra("model_name", chapterName);
                            intent.putExtra("node_name", videoName);
                            intent.putExtra("bokeCCBean", bokeCCBean);
                            context.startActivity(intent);
                        }


                    }
                });

            }

            @Override
            public void onException(DWLiveException exception) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VCProgressDialog.dismiss();
                        // The SDK's error message is shown as a toast.
                        ToastUtils.show(context, exception.getMessage());
                    }
                });
            }
        }, loginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * chapterId here is the tapped node's id and hides the field of the same name. An empty id
     * returns before any dialog or request.
     */
    private void requesForLiveInfo(String chapterId, String name) {

        if (TextUtils.isEmpty(chapterId)) {
            return;
        }

        VideoDeatilRequestBody.Builder builder = new VideoDeatilRequestBody.Builder();

        // The builder is signed after the chapter id is set, and its client id, stamp and sign
        // then go into the header map below.
        builder.setChapterId(chapterId).sign();

        Map<String, String> parMap = new HashMap<>();

        // A failure while filling the map is only logged, so the request still goes out with
        // whatever entries were added.
        try {
            parMap.put("clientId", builder.getClientId());
            parMap.put("stamp", (builder.getStamp() + ""));
            parMap.put("sign", builder.getSign());

        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.i("tag", parMap.toString());
        try {

            VCProgressDialog.show(getContext(), "");

            // The dialog shown just before is closed in onResponse, while loginCC shows its own
            // dialog for the login step.
            HttpRequest.videoDetail(JsonUtils.getHeaderMap(getContext(), parMap), builder.getChapterId(), new Request.ResultCakllBack<String>(getContext()) {
                @Override
                public void success(String result) {


                    // A response that fails to parse gives null, which loginCC treats as nothing
                    // to play.
                    VideoDetailResponseBody mRequestResult = JsonUtils.json2Object(result, VideoDetailResponseBody.class);

                    context.runOnUiThread(() -> loginCC(mRequestResult == null ? null : mRequestResult.getResult(), chapterId, name));

                }

                @Override
                public void onResponse(String result) {

                    context.runOnUiThread(VCProgressDialog::dismiss);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // If the request could not even be started, the dialog shown above is closed here.
            VCProgressDialog.getProgressDialog().dismiss();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
