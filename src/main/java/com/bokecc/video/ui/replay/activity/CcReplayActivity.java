/*
 * Plays a recorded class in a TextureView through an IjkMediaPlayer, driven either by the online
 * replay SDK object or, when DownloadUtils reports the download finished, by the local replay
 * object reading an unzipped folder. onViewCreated wires the views, the network receiver, the tab
 * pager, the player and the replay parameters in that order, then floats the video in a popup
 * while the document fills cc_replayer_word; a button swaps the two. The replay listeners store
 * chat and Q&A in mChatEntities and mQaInfoMap, and a one-second timer hands the controllers only
 * the entries whose time is at or before the current play second. Lifecycle callbacks, a buffering
 * watchdog and a network polling timer stop and restart the replay, and leaving reports the
 * watched position before finishing.
 */
package com.bokecc.video.ui.replay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.offline.util.DownloadConfig;
import com.bokecc.offline.util.DownloadUtil;
import com.bokecc.offline.util.download.DownloadUtils;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayAnswerMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQuestionMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.video.R;
import com.bokecc.video.content.component.activity.AbstractBaseActivity;
import com.bokecc.video.content.popup.CommonPopup;
import com.bokecc.video.content.popup.FloatingPopupWindow;
import com.bokecc.video.model.ChatEntity;
import com.bokecc.video.profile.QaInfo;
import com.bokecc.video.ui.commons.viewholder.LiveNetWorkViewHolder;
import com.bokecc.video.ui.replay.controller.ChatLayoutController;
import com.bokecc.video.ui.replay.controller.DocLayoutController;
import com.bokecc.video.ui.replay.controller.QaLayoutController;
import com.bokecc.video.ui.replay.manager.ReplayPlayerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import org.almefen.commons.util.Contants;
import org.almefen.commons.util.DateTimeUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.CcOfflineRequestBody;
import org.almefen.net.request.VideoWatchRequestBody;
import org.almefen.net.response.CcOfflineResponseBody;
import org.almefen.net.response.VideoDetailResponseBody;
import org.almefen.net.response.VideoWatchResponBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.JsonUtils;
import org.almefen.receiver.NetStateChangedReceiver;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is its own surface and player listener; initPlayer registers it with the
 * IjkMediaPlayer for prepared, info, size-change and completion events, and with the TextureView
 * for surface events.
 */
public class CcReplayActivity extends AbstractBaseActivity implements TextureView.SurfaceTextureListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnCompletionListener {
    private static final String TAG = "CcReplayActivity";
    /**
     * Created in onSurfaceTextureAvailable and set to null when the texture is destroyed; every
     * replay start call passes it, and onResume and the network retry start playback only while it
     * is non-null.
     */
    Surface surface;

    /**
     * Time of the last accepted tap on the swap button; a tap arriving less than
     * FAST_CLICK_DELAY_TIME after it is ignored, so taps at 0 ms and 600 ms swap once, while one
     * at 1200 ms swaps again.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔


    TextureView mPlayerContainer;
    RelativeLayout playerControlLayout;
    /**
     * 封面图
     */
    RelativeLayout rlLiveTopLayout;
    /**
     * 课程信息
     */
    RelativeLayout rlLiveInfosLayout;
    /**
     * 信息切换
     */
    RadioGroup tagRadioGroup;
    /**
     * 内容切换
     */
    ViewPager infoLayoutContainer;
    /**
     * 聊天RadioButton
     */
    RadioButton chatTag;
    /**
     * 文档RadioButton
     */
    RadioButton docTag;
    /**
     * 问答RadioButton
     */
    RadioButton qaTag;

    ProgressBar pcPortraitProgressBar;
    private VideoDetailResponseBody.ResultBean bokeCCBean; //课程信息
    /**
     * Play position in the player's milliseconds to resume from: seeded from the course's learning
     * time, refreshed on pause, on a swap tap and before a network restart, and applied by
     * onPrepared when greater than zero.
     */
    long currentPosition;
    /**
     * Reused by calDateTime; it is reset with setTime on every call, so earlier additions do not
     * accumulate.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Registered in registerReceiver during onViewCreated and unregistered first thing in
     * onDestroy, so both calls must stay paired.
     */
    private final NetStateChangedReceiver receiver = new NetStateChangedReceiver();
    private static final String VIEW_VISIBLE_TAG = "1";
    /**
     * Shared buffer for calDateTime, emptied with setLength(0) before each use.
     */
    private final StringBuilder stringBuilder = new StringBuilder();
    /**
     * 聊天信息显示布局View
     */
    View chatLayout;
    /**
     * Document pane; it sits either in cc_replayer_word or in the floating popup depending on
     * flag, never in the ViewPager.
     */
    View docLayout;
    /**
     * 回放问答
     */
    View qaLayout;

    private RelativeLayout play_state_layout;

    /**
     * 适配器数据
     */
    List<View> infoList = new ArrayList<>();

    /**
     * 用于记录 ViewPager 下的页卡 对应的id
     */
    List<Integer> tagIdList = new ArrayList<>();

    /**
     * 用于保存与RadioButton绑定的信息以便统一设置
     */
    List<RadioButton> tagRBList = new ArrayList<>();
    /**
     * 缓存聊天信息
     */
    private ArrayList<ChatEntity> mChatEntities;
    /**
     * 问答数据集
     */
    private LinkedHashMap<String, QaInfo> mQaInfoMap;
    /**
     * 聊天布局控制器
     */
    ChatLayoutController chatLayoutController;
    /**
     * 回放问答
     */
    QaLayoutController qaLayoutController;
    /**
     * 文档控制器
     */
    DocLayoutController docLayoutController;
    /**
     * Last network state from the receiver: 0 means no network and 1 means wifi connected, per the
     * switch in registerReceiver. onPrepared starts the player only when it is 1, and
     * onSurfaceTextureAvailable checks it for 0.
     */
    private int state;
    private RelativeLayout rl_doc;

    /**
     * Popup that holds whichever pane is not shown in cc_replayer_word; quit dismisses it and
     * onDestroy drops the reference.
     */
    private FloatingPopupWindow floatingView;
    /**
     * Connectivity as last seen by the network polling task; onPrepared sets it true so the first
     * tick that finds a network does not restart the replay.
     */
    boolean isNetworkConnected;
    private TextView tv_title;
    private TextView tv_sub_title;
    private LiveNetWorkViewHolder netWorkViewHolder;

    /**
     * Drives the control layer (play icon, time labels, seek bar, buffer percent); it is created
     * in onViewCreated after initPlayer, and the player's buffering lambda reads this field only
     * when an update arrives.
     */
    ReplayPlayerManager replayPlayerManager;
    private View mRoot;
    private View playViewGroup;
    private RelativeLayout cc_replayer_word;
    private CommonPopup mExitPopup;
    private MotionEvent mPreviousUpEvent;
    /**
     * Window manager read by getVideoSizeParams; it is assigned at the start of onViewCreated,
     * before anything can size the video.
     */
    private WindowManager wm;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        replayPlayerManager.setScreenVisible(true, true);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setPortraitLayoutVisibility(View.VISIBLE);
            rlLiveTopLayout.setVisibility(View.VISIBLE);
            tagRadioGroup.setVisibility(View.VISIBLE);
            //播放器控制层
            playerControlLayout.setVisibility(View.VISIBLE);
            replayPlayerManager.onConfiChanged(true);
            //全屏切换半屏
            if (inDocFullMode) {
                dwLiveReplay.docApplyNewConfig(newConfig);
                inDocFullMode = false;
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 半屏切全屏
            if (toDocFullMode) {
                // docView 处理
                rlLiveTopLayout.setVisibility(View.GONE);
                tagRadioGroup.setVisibility(View.GONE);
                dwLiveReplay.docApplyNewConfig(newConfig);
                toDocFullMode = false;
                inDocFullMode = true;
            } else {    // 半屏切全屏
                setPortraitLayoutVisibility(View.GONE);
                //播放器控制层
                playerControlLayout.setVisibility(View.VISIBLE);
                // Re-sizes the TextureView for the new orientation; getVideoSizeParams decides the
                // height from isPortrait.
                mPlayerContainer.setLayoutParams(getVideoSizeParams());
                replayPlayerManager.onConfiChanged(false);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_replay;
    }

    /**
     * Shows the spinner until onPrepared hides it. When a surface already exists the replay
     * matching playType is started here and isOnResumeStart is set, so a following
     * onSurfaceTextureAvailable does not start it a second time; on first launch the surface is
     * still null, so the start happens in onSurfaceTextureAvailable instead.
     */
    @Override
    protected void onResume() {
        super.onResume();

        pcPortraitProgressBar.setVisibility(View.VISIBLE);
        // Document full screen is left by forcing portrait, which runs the portrait branch of
        // onConfigurationChanged.
        if (inDocFullMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (playViewGroup != null) {
            playViewGroup.setVisibility(View.VISIBLE);
        }
        // 防止重复调用
        isOnResumeStart = false;
        if (surface != null) {
            if (playType == 0) {
                dwLiveReplay.start(surface);
            } else if (playType == 1) {
                dwLiveLocalReplay.start(surface);
            }
            isOnResumeStart = true;
        }


    }

    /**
     * Pauses and stops everything that onResume and onPrepared start: the player, the replay
     * object for playType, the progress timer and the network timer. isPrepared is cleared because
     * the next start goes through onPrepared again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        isPrepared = false;
        // 防止重复调用
        isOnPause = true;
        if (player != null) {
            player.pause();
            // A zero position is not saved, so a player that has not played yet keeps the learning
            // time restored from the course.
            if (player.getCurrentPosition() != 0) {
                currentPosition = player.getCurrentPosition();
            }
        }
        if (playViewGroup != null) {
            playViewGroup.setVisibility(View.GONE);
        }
        if (qaLayoutController != null) {
            // The Q&A list is emptied here; after the replay restarts, onPrepared restarts the
            // timer, which refills it from mQaInfoMap up to the current second.
            qaLayoutController.clearQaInfo();
        }
        if (playType == 0) {
            dwLiveReplay.stop();
        } else if (playType == 1) {
            dwLiveLocalReplay.stop();
        }
        stopTimerTask();
        stopNetworkTimer();
    }

    /**
     * Tears down in order: receiver, the manager or local replay object for playType, the shared
     * start time, the popup, the timer task, the pending buffering restart, then the player
     * itself, before the online replay singleton.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        if (playType == 0) {
            replayPlayerManager.onDestroy();
        } else if(playType == 1){
            dwLiveLocalReplay.onDestroy();
        }
        // calDateTime returns an empty string while this shared static value is empty, so clearing
        // it stops this replay's start time from being applied to later ones.
        DateTimeUtil.liveStartTime = "";
        quit();
        if (floatingView != null) {
            floatingView = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (reloadRunnable != null) {
            handler.removeCallbacks(reloadRunnable);
        }
        // The player is paused, stopped and released in that order; after release it must not be
        // used, and the timer task that reads it has already been cancelled just above.
        if (player != null) {
            player.pause();
            player.stop();
            player.release();
        }
        dwLiveReplay.onDestroy();
        super.onDestroy();
    }

    /**
     * Wraps the new texture in a Surface every time one becomes available, but skips starting
     * playback when onResume already started it with an earlier surface.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);

        if (isOnResumeStart) {
            return;
        }

        // Starts the replay object that matches playType.
        if (playType == 1) {
            dwLiveLocalReplay.start(surface);
        } else {
            dwLiveReplay.start(surface);
        }

        // 未联网时首次进入不播放
        if (state == 0) {
            // On the first entry with no network the replay is stopped right after starting, so
            // nothing plays until the receiver reports state 1, which clears isFirst and starts
            // the online replay.
            if (isFirst) {
                dwLiveReplay.stop();
                isFirst = false;
            }
        }

    }

    /**
     * Both replay singletons are fetched up front; playType picks which one each lifecycle method
     * starts, stops or destroys.
     */
    private DWLiveReplay dwLiveReplay = DWLiveReplay.getInstance();
    private DWLiveLocalReplay dwLiveLocalReplay = DWLiveLocalReplay.getInstance();

    /**
     * 播放类型：0 在线播放，1 离线播放
     */
    private int playType;

    /**
     * 文档缩放控件
     */
    private DocView docView;
    /**
     * 全屏后显示文档
     */
    private boolean toDocFullMode;

    /**
     * 全屏显示文档的标志
     */
    private boolean inDocFullMode;

    /**
     * Key passed to DownloadUtils.isFinished in initPlay to choose between online and local
     * playback.
     */
    private String downloadUrl = "";

    /**
     * 是否是第一次进入直播页面
     */
    private boolean isFirst = true;

    /**
     * 初始化在线、离线 播放
     */
    private void initPlay() {
        // A finished download selects local playback (playType 1); anything else selects online
        // playback (playType 0). Both setups hand over player, so initPlayer must run first.
        if (DownloadUtils.isFinished(downloadUrl)) {
            playType = 1;
            initLocalReplay();
        } else {
            playType = 0;
            initReplay();
        }
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself; surface is
     * cleared so later start calls are skipped until a new texture arrives.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        surface = null;
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {

    }

    /**
     * Listener for online playback. Its chat and Q&A callbacks only replace the stored
     * collections; the progress timer is what pushes them to the controllers.
     */
    private DWLiveReplayListener myDWLiveReplayListener = new DWLiveReplayListener() {

        @Override
        public void onInitFinished() {
        }

        // Rebuilds the whole Q&A map from the SDK's set, keyed by question id. A question without
        // answers is skipped when isPublish is 0 and kept with no answers when it is 1; with
        // answers, each one is copied into an Answer and added in the set's order.
        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> msg) {
            LinkedHashMap<String, QaInfo> lMap = new LinkedHashMap<String, QaInfo>();
            for (ReplayQAMsg replayQAMsg : msg) {
                ReplayQuestionMsg replayQuestionMsg = replayQAMsg.getReplayQuestionMsg();
                Question question = new Question();
                question.setContent(replayQuestionMsg.getContent())
                        .setId(replayQuestionMsg.getQuestionId())
                        .setQuestionUserId(replayQuestionMsg.getQuestionUserId())
                        .setQuestionUserName(replayQuestionMsg.getQuestionUserName())
                        .setTime(String.valueOf(replayQuestionMsg.getTime()))
                        .setUserAvatar(replayQuestionMsg.getQuestionUserAvatar());
                TreeSet<ReplayAnswerMsg> replayAnswerMsgs = replayQAMsg.getReplayAnswerMsgs();
                // An unanswered question whose isPublish is neither 0 nor 1 falls through to the
                // general path below and is stored with an empty answer list.
                if (replayAnswerMsgs.size() < 1) {
                    if (replayQuestionMsg.getIsPublish() == 0) {
                        continue;
                    } else if (replayQuestionMsg.getIsPublish() == 1) {
                        QaInfo qaInfo = new QaInfo(question);
                        lMap.put(question.getId(), qaInfo);
                        continue;
                    }
                }
                // A repeated question id replaces the earlier QaInfo, but LinkedHashMap keeps the
                // key at its first insertion position.
                QaInfo qaInfo = new QaInfo(question);
                for (ReplayAnswerMsg replayAnswerMsg : replayAnswerMsgs) {
                    Answer answer = new Answer();
                    answer.setUserAvatar(replayAnswerMsg.getUserAvatar())
                            .setContent(replayAnswerMsg.getContent())
                            .setAnswerUserId(replayAnswerMsg.getUserId())
                            .setAnswerUserName(replayAnswerMsg.getUserName())
                            .setReceiveTime(String.valueOf(replayAnswerMsg.getTime()))
                            .setUserRole(replayAnswerMsg.getUserRole());
                    qaInfo.addAnswer(answer);
                }
                lMap.put(question.getId(), qaInfo);
            }
            // The new map replaces the old one as a whole; the timer's next tick filters it by the
            // current second.
            mQaInfoMap = lMap;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * 验证字符串是否为正确手机号码
         */
        public  boolean isMobileNO(String mobiles) {
            // True only for exactly 11 digits starting with 1, since matches needs the whole
            // string: "13812345678" passes, while "1381234567" fails the length check and
            // "138123456789" fails the pattern.
            if (TextUtils.isEmpty(mobiles)) return false;
            if (mobiles.length() < 11) {
                return false;
            }
            if (TextUtils.isEmpty(mobiles)) {
                return false;
            } else {
                return mobiles.matches("[1][0123456789]\\d{9}");
            }
        }

        // Filters chat for online playback. Messages from users whose role is not "student" are
        // kept unchanged; student messages go through phone masking, a ban check against the
        // course's forbidden users, and then a class or live-id match before being kept.
        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> msg) {
            ArrayList<ChatEntity> replayEntities = new ArrayList<>();
            for (ReplayChatMsg replayChatMsg : msg) {
                if ("student".equals(replayChatMsg.getUserRole()) ){
                    // Messages whose custom mark contains "mua=p-2" are not masked. A message
                    // without a custom mark is masked.
                    if (replayChatMsg.getUserCustomMark() == null || !replayChatMsg.getUserCustomMark().contains("mua=p-2")) {
                        if (isMobileNO(replayChatMsg.getContent())){
                            // Keeps the first three and last four digits of an 11-digit number:
                            // "13812345678" becomes "138****5678".
                            replayChatMsg.setContent(replayChatMsg.getContent().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                        }
                    }

                    // Without forbidden-user data in the course bean, student messages are kept
                    // without the ban check and without the class and live-id matching below.
                    if (bokeCCBean == null
                            || bokeCCBean.getItem() == null
                            || bokeCCBean.getItem().getBokeCC() == null
                            || bokeCCBean.getItem().getBokeCC().getForbiddenUsers() == null) {
                        replayEntities.add(getReplayChatEntity(replayChatMsg));
                    }else {
                        boolean isBan =false;
                        // A message is dropped when any forbidden entry has the same user id,
                        // ignoring case, and a log date at or after the message's wall-clock time;
                        // a message sent after that log date is kept.
                        for(VideoDetailResponseBody.ResultBean.ItemBean.BokeCCBean.ForbiddenUsersBean forbiddenUsersBean:
                                bokeCCBean.getItem().getBokeCC().getForbiddenUsers()) {

                            long liftBanTime = DateTimeUtil.dateToLong(DateTimeUtil.getDate(forbiddenUsersBean.getLogDate()));
                            // The message time is a second offset from the live start; calDateTime
                            // turns it into a wall-clock string so it can be compared with the
                            // forbidden entry's log date.
                            long sendMessageTime = DateTimeUtil.dateToLong(DateTimeUtil.getDate(calDateTime(String.valueOf(replayChatMsg.getTime()))));
                            if (replayChatMsg != null && !TextUtils.isEmpty(replayChatMsg.getUserId())
                                    && replayChatMsg.getUserId()
                                    .equalsIgnoreCase(forbiddenUsersBean.getUserId())&& sendMessageTime <= liftBanTime ){//禁言事件在发言之后的
                                isBan =true;
                                break;
                            }
                        }
                        if (isBan){

                            continue;
                        }

                        // Messages whose custom mark contains "mua=p-2" are kept only when their
                        // content holds both "#" and "班:" and the class number matches the live
                        // id; all other marked messages are skipped.
                        if (replayChatMsg != null && replayChatMsg.getUserCustomMark() != null
                                && replayChatMsg.getUserCustomMark().contains("mua=p-2")) {

                            String classNum = "";
                            if (replayChatMsg.getContent() != null && replayChatMsg.getContent().contains("#")
                                    && replayChatMsg.getContent().contains("班:")) {
                                try {//班：1111#
                                    // Takes the four characters at indexes 1 to 4 of the content
                                    // as the class number; if the content is too short the
                                    // exception leaves classNum empty.
                                    classNum = replayChatMsg.getContent().substring(1, 5);
                                } catch (Exception e) {

                                }
                                if (!TextUtils.isEmpty(bokeCCBean.getLiveId()) && bokeCCBean.getLiveId().contains("-")) {
                                    // The class number must equal the part after the first "-" of
                                    // the live id; with live id "abc-1234", only content whose
                                    // characters 1 to 4 are "1234" is kept. The kept text starts
                                    // three characters past the last "班:".
                                    if (classNum.equals(bokeCCBean.getLiveId().split("-")[1])) {
                                        replayChatMsg.setContent(replayChatMsg.getContent().substring(replayChatMsg.getContent().lastIndexOf("班:") + 3, replayChatMsg.getContent().length()));
                                        replayEntities.add(getReplayChatEntity(replayChatMsg));
                                    }
                                } else {
                                    // A live id without "-" skips only this message. Later
                                    // messages in this batch are still handled.
                                    continue;
                                }

                            } else
                                continue;
                        } else {
                            //聊天信息
                            String liveId = "";
                            try {
                                // Reads the text between the last "live_id=" and the last "&mua="
                                // in the custom mark; a null or malformed mark throws and leaves
                                // liveId empty.
                                liveId = replayChatMsg.getUserCustomMark().substring(replayChatMsg.getUserCustomMark().lastIndexOf("live_id=") + "live_id=".length(), replayChatMsg.getUserCustomMark().lastIndexOf("&mua="));
                            } catch (Exception e) {

                            }


                            // The message is kept only when that extracted id equals the course's
                            // live id, ignoring case.
                            if ( liveId.equalsIgnoreCase(bokeCCBean.getLiveId())) {
                                replayEntities.add(getReplayChatEntity(replayChatMsg));
                            }

                        }
                    }
                }else {
                    // Non-student messages skip every filter above.
                    replayEntities.add(getReplayChatEntity(replayChatMsg));
                }

            }
            // Replaces the stored chat list; broadcasts appended afterwards are lost at the next
            // chat callback.
            mChatEntities = replayEntities;
            runOnUiThread(() -> {
            });
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> msg) {

        }

        // Turns each broadcast into a chat entry prefixed as a system message and appends it to
        // the stored chat list, so the timer shows it once playback reaches its time.
        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> msg) {
            if (msg == null) {
                return;
            }
            ArrayList<ChatEntity> chatEntities = new ArrayList<>();
            if (msg.size() > 0) {
                for (ReplayBroadCastMsg replayBroadCastMsg : msg) {
                    ChatEntity chatEntity=getBroadCastMessageEntity(replayBroadCastMsg);
                    chatEntities.add(chatEntity);
                }
                mChatEntities.addAll(chatEntities);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }

        @Override
        public void onException(DWLiveException msg) {

        }

        @Override
        public void onPageChange(String docId, String docName, int currentPage, int totalPage) {
            Log.i(TAG, "文档ID ：" + docId + ", 文档名称：" + docName + ", 当前页码："
                    + currentPage + ", 总共页数：" + totalPage);
        }

    };

    /**
     * 初始化直播回放
     */
    private void initReplay() {
        /*** 初始化回放功能界面 */
        try {
            // Registers the listener, this activity, the player and the document view with the
            // online replay; docView was set in initViewPager, which runs before initPlay, and any
            // exception is only printed.
            dwLiveReplay.setReplayParams(myDWLiveReplayListener, CcReplayActivity.this, player, docView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLocalReplay() {

        // Local playback needs a "fileName" extra naming the downloaded archive; without it the
        // activity finishes.
        String fileName = getIntent().getStringExtra("fileName");
        if (fileName == null) {
            finish();
            return;
        }

        // The document layout is inflated again here, replacing the one built in initViewPager
        // along with its controller, and the new controller's DocView is handed to the local
        // replay.
        initDocLayout(LayoutInflater.from(this));
        docView = docLayoutController.getDocView();

        // The archive sits in the download directory and DownloadUtil supplies the folder it was
        // unzipped into, which becomes the local replay's data path.
        File file = new File(DownloadConfig.DOWNLOAD_DIR, fileName);
        String path = DownloadUtil.getUnzipDir(file);

        dwLiveLocalReplay.setReplayParams(myDWLiveLocalReplayListener, player, docView, path);
    }

    /**
     * Listener for local playback. Unlike the online listener it keeps every chat message without
     * filtering, pushes chat and Q&A straight to the controllers as well as storing them for the
     * timer, and only logs broadcasts.
     */
    private DWLiveLocalReplayListener myDWLiveLocalReplayListener = new DWLiveLocalReplayListener() {
        @Override
        public void onInitFinished() {

        }

        // Builds the Q&A map with the same publish rules as the online listener, then hands the
        // full map to the Q&A controller on the UI thread.
        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> msg) {
            LinkedHashMap<String, QaInfo> lMap = new LinkedHashMap<String, QaInfo>();
            for (ReplayQAMsg replayQAMsg : msg) {
                ReplayQuestionMsg replayQuestionMsg = replayQAMsg.getReplayQuestionMsg();
                Question question = new Question();
                question.setContent(replayQuestionMsg.getContent())
                        .setId(replayQuestionMsg.getQuestionId())
                        .setQuestionUserId(replayQuestionMsg.getQuestionUserId())
                        .setQuestionUserName(replayQuestionMsg.getQuestionUserName())
                        .setTime(String.valueOf(replayQuestionMsg.getTime()))
                        .setUserAvatar(replayQuestionMsg.getQuestionUserAvatar());
                TreeSet<ReplayAnswerMsg> replayAnswerMsgs = replayQAMsg.getReplayAnswerMsgs();
                if (replayAnswerMsgs.size() < 1) {
                    if (replayQuestionMsg.getIsPublish() == 0) {
                        continue;
                    } else if (replayQuestionMsg.getIsPublish() == 1) {
                        QaInfo qaInfo = new QaInfo(question);
                        lMap.put(question.getId(), qaInfo);
                        continue;
                    }
                }
                QaInfo qaInfo = new QaInfo(question);
                for (ReplayAnswerMsg replayAnswerMsg : replayAnswerMsgs) {
                    Answer answer = new Answer();
                    answer.setUserAvatar(replayAnswerMsg.getUserAvatar())
                            .setContent(replayAnswerMsg.getContent())
                            .setAnswerUserId(replayAnswerMsg.getUserId())
                            .setAnswerUserName(replayAnswerMsg.getUserName())
                            .setReceiveTime(String.valueOf(replayAnswerMsg.getTime()))
                            .setUserRole(replayAnswerMsg.getUserRole());
                    qaInfo.addAnswer(answer);
                }
                lMap.put(question.getId(), qaInfo);
            }
            mQaInfoMap = lMap;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (qaLayoutController != null) {
                        qaLayoutController.addReplayQAInfos(mQaInfoMap);
                    }
                }
            });
        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> msg) {
            // Every message is converted, with no role, ban or live-id filtering.
            ArrayList<ChatEntity> replayEntities = new ArrayList<>();
            for (ReplayChatMsg replayChatMsg : msg) {
                replayEntities.add(getReplayChatEntity(replayChatMsg));
            }
            mChatEntities = replayEntities;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (chatLayoutController != null) {
                        chatLayoutController.addChatEntities(mChatEntities);
                    }
                }
            });
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> msg) {

        }

        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> msg) {
            if (msg == null) {
                return;
            }
            if (msg.size() > 0) {
                for (ReplayBroadCastMsg replayBroadCastMsg : msg) {
                    Log.i(TAG, "广播内容 ：" + replayBroadCastMsg.getContent() + ", 发布时间："
                            + replayBroadCastMsg.getTime());
                }
            }
        }

        @Override
        public void onException(DWLiveException msg) {

        }

        @Override
        public void onPageChange(String docId, String docName, int currentPage, int totalPage) {
            Log.i(TAG, "文档ID ：" + docId + ", 文档名称：" + docName + ", 当前页码："
                    + currentPage + ", 总共页数：" + totalPage);
        }

        @Override
        public void onInfo(TemplateInfo templateInfo, RoomInfo roomInfo) {

        }
    };

    /**
     * Runs when the player is ready: the player starts only if the network state is 1, then seeks
     * to the saved position, shows the controls, sets the duration label and starts both the
     * progress timer and the network polling task.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

        isPrepared = true;
        if (state == 1) {
            player.start();
        }
        // Restores the saved position, for example 90000 ms resumes at 1:30; a position of 0
        // starts from the beginning.
        if (currentPosition > 0) {
            player.seekTo(currentPosition);
        }
        pcPortraitProgressBar.setVisibility(View.GONE);
        playerControlLayout.setVisibility(View.VISIBLE);
        // The info area is shown only in portrait, matching what onConfigurationChanged does for
        // each orientation.
        if (isPortrait()) {
            setPortraitLayoutVisibility(View.VISIBLE);
        } else {
            setPortraitLayoutVisibility(View.GONE);
        }
        if (replayPlayerManager != null) {
            replayPlayerManager.onPrepared();
            replayPlayerManager.setDurationTextView(player.getDuration());
        }
        //开始计时
        replayPlayerManager.changePlayIconStatus(player.isPlaying());
        // startTimerTask cancels any previous task first, so preparing again does not run two
        // progress tasks.
        startTimerTask();
        // Marks the network as up before polling starts, so the poll restarts the replay only
        // after it has seen a loss.
        isNetworkConnected = true;
        startNetworkTimer();
    }

    /**
     * Looks up views in the activity layout; it must run before initViewPager, which uses the tag
     * buttons and cc_replayer_word.
     */
    private void findViews() {
        rlLiveTopLayout = ((RelativeLayout) findViewById(R.id.rl_pc_live_top_layout));
        playerControlLayout = ((RelativeLayout) findViewById(R.id.replay_player_control_layout));
        rlLiveInfosLayout = ((RelativeLayout) findViewById(R.id.pc_live_infos_layout));
        pcPortraitProgressBar = (ProgressBar) findViewById(R.id.pc_portrait_progressBar);
        tagRadioGroup = (RadioGroup) findViewById(R.id.rg_infos_tag);
        docTag = (RadioButton) findViewById(R.id.live_portrait_info_document);
        chatTag = (RadioButton) findViewById(R.id.live_portrait_info_chat);
        qaTag = (RadioButton) findViewById(R.id.live_portrait_info_qa);
        cc_replayer_word = (RelativeLayout) findViewById(R.id.cc_replayer_word);
        infoLayoutContainer = (ViewPager) findViewById(R.id.live_portrait_container_viewpager);
        play_state_layout = (RelativeLayout) findViewById(R.id.play_state_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
    }

    /**
     * 改变大小
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int i2, int i3) {
        // Zero sizes are ignored so the container is not re-laid out before the player knows the
        // frame size.
        if (width == 0 || height == 0) {
            return;
        }
        mPlayerContainer.setLayoutParams(getVideoSizeParams());
    }

    /**
     * 设置播放尺寸
     */
    private RelativeLayout.LayoutParams getVideoSizeParams() {
        // Reads the current display size on each call, so the result follows the orientation at
        // the time of the call.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // In portrait the video takes one third of the screen height, for example 1920 becomes
        // 640. In landscape it takes the full height. Width is always the full screen width; the
        // video's own width and height are not used.
        screenHeight = isPortrait() ? screenHeight / 3 : screenHeight;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        return params;
    }

    /**
     * Marks the end of playback so that a later seek restarts the player.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        isComplete = true;
    }

    /**
     * 开始暂停点击
     *
     * @param status
     */
    public void setPlayerStatus(boolean status) {
        // true starts the player and false pauses it; the control layer decides which.
        if (status) {
            player.start();
        } else {
            player.pause();
        }
    }

    /**
     * Seeks to a position in milliseconds; after the video has completed, the seek also restarts
     * playback, clears the completion flag and switches the icon to playing.
     */
    public void setSeekPosition(int position) {
        player.seekTo(position);
        if (isComplete) {
            player.start();
            isComplete = false;
            replayPlayerManager.setPlayingStatusIcon();
        }
    }

    /**
     * Pending buffering restart posted on handler; kept in a field so buffering end, the next
     * buffering start and onDestroy can remove it.
     */
    Runnable reloadRunnable;
    boolean isPrepared = false;

    /**
     * Reacts only to buffering start and end; the return value is always false.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i2) {

        if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            runOnUiThread(() -> pcPortraitProgressBar.setVisibility(View.VISIBLE));
            // Buffering that lasts 10 s restarts the online replay. Buffering end cancels the
            // pending restart. An earlier pending restart is removed before a new one is posted.
            if (reloadRunnable != null) {
                handler.removeCallbacks(reloadRunnable);
            }
            reloadRunnable = new Runnable() {
                @Override
                public void run() {
                    //拉流阻塞十秒以上，认为与直播服务连接中断，重新请求一次start()
                    if (qaLayoutController != null) {
                        qaLayoutController.clearQaInfo();
                    }
                    // Runs on handler's main looper, so it can touch the spinner directly; the Q&A
                    // list is cleared because the restart replays Q&A from the timer again.
                    pcPortraitProgressBar.setVisibility(View.VISIBLE);
                    dwLiveReplay.stop();
                    dwLiveReplay.start(surface);
                }
            };
            // Example: buffering starts at t and ends at t+4 s, so the restart is removed; with no
            // end by t+10 s, the online replay is stopped and started again on the current
            // surface.
            handler.postDelayed(reloadRunnable, 10000);

        } else if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            runOnUiThread(() -> pcPortraitProgressBar.setVisibility(View.GONE));
            if (reloadRunnable != null) {
                handler.removeCallbacks(reloadRunnable);
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back only returns to portrait and moves the popup; in portrait it leaves
        // the page unless the chat controller handles Back itself.
        if (!isPortrait()) {
            //最小化
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager wm = this.getWindowManager();
            int surfaceWidth = wm.getDefaultDisplay().getWidth();
            int surfaceHeight = wm.getDefaultDisplay().getHeight();
            int top;
            // top becomes a third of the longer side and surfaceHeight the shorter side, whichever
            // way the display still reports it. Example at 1080×1920 with 3 px per dp: x = 1080 −
            // 360 = 720 and y = 640 + 180 = 820.
            if (surfaceWidth > surfaceHeight) {
                top = surfaceWidth / 3;
            } else {
                top = surfaceHeight / 3;
                surfaceHeight = surfaceWidth;
            }

            surfaceHeight -= WindowUtil.dip2px(getApplicationContext(), 120);
            top = top + WindowUtil.dip2px(getApplicationContext(), 60);

            if (floatingView != null) {
                floatingView.updateViewPosition(surfaceHeight, top);
            }
            return;
        }
        // The chat controller gets Back first; when it returns false, videoWatch reports progress
        // and finishes.
        if (chatLayoutController == null || !chatLayoutController.onBackPressed()) {
            videoWatch();

        }
    }

    /**
     * Any orientation other than landscape counts as portrait, including an undefined one.
     */
    public boolean isPortrait() {
        return getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Asks ConnectivityManager for the active network; no active network counts as disconnected.
     * Distinct from the isNetworkConnected field, which stores the last polled result.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isAvailable();
        }
        return false;
    }

    /**
     * 双击判定
     **/
    private static final int DOUBLE_TAP_TIMEOUT = 200;//时间阈值
    /**
     * Set while a finger moves during a touch.
     */
    boolean isMove = false; //手指是否移动的标记

    /**
     * A second tap counts as a double tap when its down event comes within 200 ms of the previous
     * up and within 100 px; deltas of 60 and 70 give 3600 + 4900 = 8500 < 10000, so they qualify.
     */
    private boolean isConsideredDoubleTap(MotionEvent previousUp, MotionEvent currentDown) {
        long duraction = currentDown.getEventTime() - previousUp.getEventTime();
        if (duraction > DOUBLE_TAP_TIMEOUT) {//如果时间超过这个阈值则不是
            return false;
        }
        int deltaX = (int) previousUp.getX() - (int) currentDown.getX();
        int deltaY = (int) previousUp.getY() - (int) currentDown.getY();
        return (deltaX * deltaX + deltaY * deltaY < 10000);  //计算点击是否坐标在100个像素之内
    }

    public void setScreenStatus(boolean isLandscape) {
        if (isLandscape) {
            // Landscape places the popup at x = longer side − 120 dp and y = 0; with 1920 px and 3
            // px per dp that is x = 1560.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //最小化
            WindowManager wm = this.getWindowManager();
            int surfaceWidth = wm.getDefaultDisplay().getWidth();
            int surfaceHeight = wm.getDefaultDisplay().getHeight();
            if (surfaceWidth > surfaceHeight) {
                surfaceHeight = surfaceWidth;
            }
            surfaceWidth = surfaceHeight - WindowUtil.dip2px(getApplicationContext(), 120);
            if (floatingView != null) {
                floatingView.updateViewPosition(surfaceWidth, 0);
            }
        } else {
            //最小化
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Portrait uses the same placement as Back in landscape: x = shorter side − 120 dp, y
            // = a third of the longer side + 60 dp.
            WindowManager wm = this.getWindowManager();
            int surfaceWidth = wm.getDefaultDisplay().getWidth();
            int surfaceHeight = wm.getDefaultDisplay().getHeight();
            if (surfaceWidth > surfaceHeight) {
                surfaceWidth /= 3;
            } else {
                surfaceWidth = surfaceHeight / 3;
                surfaceHeight = wm.getDefaultDisplay().getWidth();
            }

            surfaceHeight -= WindowUtil.dip2px(getApplicationContext(), 120);
            surfaceWidth = surfaceWidth + WindowUtil.dip2px(getApplicationContext(), 60);
            if (floatingView != null) {
                floatingView.updateViewPosition(surfaceHeight, surfaceWidth);
            }
        }
    }

    private IjkMediaPlayer player;

    /**
     * Creates the player and registers this activity for its events; it must run before initPlay,
     * because both replay setups receive this player instance.
     */
    private void initPlayer() {
        mPlayerContainer.setSurfaceTextureListener(this);
        //创建播放实例
        player = new IjkMediaPlayer();
        //设置事件监听
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnCompletionListener(this);
        // Buffer percentages go to the control layer, whose manager is looked up when each update
        // arrives.
        player.setOnBufferingUpdateListener((iMediaPlayer, i) -> replayPlayerManager.setBufferPercent(i));
    }




    //seek 拖动

    public void changeSeekBar(int forward, SeekBar seekBar) {
        // Without a player or a seek bar nothing happens.
        if (player == null || seekBar == null) {
            return;
        }
        long seekTime = 0;
        // forward 0 steps back 5 s but not below 0: from 3000 ms the time label becomes 0. Any
        // other value steps ahead 5 s but not past the end: with 4000 ms left it becomes the
        // duration.
        if (forward == 0) {
            if (player.getCurrentPosition() - 5000 > 0) {
                seekTime = player.getCurrentPosition() - 5000;
            } else {
                seekTime = 0;
            }
        } else {
            if (player.getDuration() - player.getCurrentPosition() >= 5000) {
                seekTime = player.getCurrentPosition() + 5000;
            } else {
                seekTime = player.getDuration();
            }

        }
        // The computed time only updates the control layer's time; the player itself is moved to
        // the seek bar's current progress.
        replayPlayerManager.setCurrentTime(seekTime);
        setSeekPosition(seekBar.getProgress());


    }

    /**
     * Shows or hides the course info area below the video.
     */
    private void setPortraitLayoutVisibility(int viewVisibilityValue) {
        rlLiveInfosLayout.setVisibility(viewVisibilityValue);
    }

    /**
     * 将回放聊天消息转换为ChatEntity
     *
     * @param replayChatMsg
     * @return
     */
    private ChatEntity getReplayChatEntity(ReplayChatMsg replayChatMsg) {
        // Copies one replay chat message into the entity the chat list shows; the time stays the
        // SDK's second value as a string, which the progress timer parses as an integer.
        ChatEntity entity = new ChatEntity();
        // The custom mark is split on "&" and any piece containing "full_name" sets the real name
        // to the text after its first "="; "full_name=abc&mua=p-2" gives "abc", and a later
        // matching piece overwrites an earlier one.
        if (!TextUtils.isEmpty(replayChatMsg.getUserCustomMark())){
           String[] contentArr = replayChatMsg.getUserCustomMark().split("&");
           if (contentArr.length>0){
               for (String content :contentArr){
                   if (content.contains("full_name")){
                       String[] realNameArr =content.split("=");
                       if (realNameArr.length>1){
                           entity.setRealName(realNameArr[1]);
                       }
                   }
               }

           }
        }
        entity.setUserId(replayChatMsg.getUserId());
        entity.setUserName(replayChatMsg.getUserName());
        entity.setPrivate(false);
        entity.setPublisher(true);
        entity.setMsg(replayChatMsg.getContent());
        entity.setTime(String.valueOf(replayChatMsg.getTime()));
        entity.setRole(replayChatMsg.getUserRole());
        entity.setUserAvatar(replayChatMsg.getAvatar());
        return entity;
    }

    /**
     * Main-looper handler for the buffering restart and the offline-info retry, so their runnables
     * may touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    boolean isComplete = false;

    /***********************************定时器代码*******************************************/
    /**
     * 播放进度刷新任务
     */
    TimerTask timerTask;
    /**
     * One Timer thread serves every progress task; stopTimerTask cancels only the task, so the
     * timer stays usable for the next schedule.
     */
    Timer timer = new Timer();
    /**
     * Exit confirmation popup closed by an outside touch or Back; on dismiss the window's alpha is
     * set back to fully opaque.
     */
    private void initClosePopup() {
        mExitPopup = new CommonPopup(this);
        mExitPopup.setOutsideCancel(true);
        mExitPopup.setKeyBackCancel(true);
        mExitPopup.setTip("您确认结束观看吗?");
        mExitPopup.setOKClickListener(() -> {
        });
        mExitPopup.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        });
    }

    private void videoWatch() {
        // Without course data there is nothing to report, so the page closes at once.
        if (bokeCCBean == null) {
            finish();
            return;
        }
        VCProgressDialog.show(this, null);
        // The request carries the course's plan, history, purchase and chapter ids, the player
        // position (0 without a player) as learning time, and the stored user's guid; sign() must
        // run before the signature fields are read.
        VideoWatchRequestBody.Builder builder = new VideoWatchRequestBody.Builder();
        builder.setStudyPlanArrangeId(bokeCCBean.getStudyPlanArrangeId())
                .setCourseHistoryId(bokeCCBean.getCourseHistoryId())
                .setPurchRecordId(bokeCCBean.getPurchRecordId())
                .setChapterId(bokeCCBean.getChapterId())
                .setLearningTime(player == null ? 0 : player.getCurrentPosition())
                .setUserId(SharedPreference.getUserInfo(getApplicationContext()).getGuid()).sign();

        // clientId, stamp and sign from the builder travel as headers; a failure reading them is
        // printed and the request still goes out with what was collected.
        Map<String, String> sign = new HashMap<>();
        try {
            sign.put("clientId", builder.getClientId());
            sign.put("stamp", builder.getStamp() + "");
            sign.put("sign", builder.getSign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HttpRequest.videoWatch(JsonUtils.getHeaderMap(getApplicationContext(), sign), builder.create(),
                    new Request.ResultCakllBack<VideoWatchResponBody>(getApplicationContext()) {

                        @Override
                        public void success(VideoWatchResponBody body) {
                            runOnUiThread(() -> {
                                // A 200 status sets the shared flag that asks for the watch record
                                // to be refreshed, then finishes the page.
                                if (body != null && body.getStatusCode() == 200) {
                                    Contants.isRefreshVideoQuery = true;
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onResponse(VideoWatchResponBody body) {
                            // This callback dismisses the progress dialog and finishes the page on
                            // the UI thread, whatever the body holds.
                            runOnUiThread(() -> {
                                VCProgressDialog.dismiss();
                                finish();
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts a second offset from the live start into "yyyy-MM-dd HH:mm:ss". An empty time or an
     * unset shared start time gives an empty string, and a value that already contains ":" is
     * returned unchanged.
     */
    private String calDateTime(String time) {
        if (time == null || TextUtils.isEmpty(time)) {
            return "";
        }
        if (TextUtils.isEmpty(DateTimeUtil.liveStartTime)) {
            return "";
        }
        if (time.contains(":")) {
            return time;
        }

        String strTime;
        try {
            Date startDate = DateTimeUtil.parse(DateTimeUtil.liveStartTime);
            calendar.setTime(startDate);
            int second = 0;
            try {
                // A non-numeric offset leaves second at 0, so the result is the start time itself.
                second = Integer.valueOf(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: a start of 10:00:00 and time "125" produce 10:02:05 on the same day;
            // Calendar rolls minutes, hours and days over as needed.
            calendar.add(Calendar.SECOND, second);

            stringBuilder.setLength(0);
            stringBuilder.append(calendar.get(Calendar.YEAR)).append("-")
                    .append(DateTimeUtil.getFillZero(calendar.get(Calendar.MONTH) + 1)).append("-")
                    .append(DateTimeUtil.getFillZero(calendar.get(Calendar.DAY_OF_MONTH))).append(" ")
                    .append(DateTimeUtil.getFillZero(calendar.get(Calendar.HOUR_OF_DAY))).append(":")
                    .append(DateTimeUtil.getFillZero(calendar.get(Calendar.MINUTE))).append(":")
                    .append(DateTimeUtil.getFillZero(calendar.get(Calendar.SECOND)));
            strTime = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            strTime = "";
        }

        return strTime;
    }

    //关闭悬浮窗
    public void quit() {
        // Dismisses the popup if one exists.
        if (floatingView != null) {
            floatingView.dismiss();
        }
    }

    /**
     * Puts the video group into a new popup anchored on the content root, at x = width − 120 dp
     * and y = a third of the height + 60 dp; with 1080×1920 and 3 px per dp that is 720, 820.
     */
    private void showFloating() {
        floatingView = new FloatingPopupWindow(CcReplayActivity.this);
        floatingView.addView(playViewGroup);
        floatingView.show(mRoot);
        //最小化
        WindowManager wm = this.getWindowManager();
        int surfaceWidth = wm.getDefaultDisplay().getWidth();
        int surfaceHeight = wm.getDefaultDisplay().getHeight();
        surfaceWidth = surfaceWidth - WindowUtil.dip2px(getApplicationContext(), 120);
        surfaceHeight = surfaceHeight / 3;
        surfaceHeight = surfaceHeight + WindowUtil.dip2px(getApplicationContext(), 60);
        floatingView.updateViewPosition(surfaceWidth, surfaceHeight);
    }

    private static int REQUEST_ALERT_PERMISSION = 1;
    public void permission() {
        // On Android 6.0 and later the overlay settings screen opens when drawing over other apps
        // is not allowed; every branch still ends in showFloating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivityForResult(intent, REQUEST_ALERT_PERMISSION);
                showFloating();
                ToastUtils.show(CcReplayActivity.this, "请先开启权限");
            } else {
                showFloating();
            }
        } else {
            showFloating();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reaching this request code shows the popup again.
        if (requestCode == REQUEST_ALERT_PERMISSION) {
            showFloating();
        }
    }


    /**
     * Setup order matters: wm before any sizing, findViews before the pager, initViewPager before
     * initPlay so docView exists, initPlayer before initPlay so the replay receives the player,
     * and the manager before the swap button uses it.
     */
    @Override
    protected void onViewCreated() {
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Course data arrives as a serializable extra; its learning time becomes the resume
        // position.
        bokeCCBean = (VideoDetailResponseBody.ResultBean) this.getIntent().getSerializableExtra("bokeCCBean");
        if (bokeCCBean != null) {
            currentPosition = bokeCCBean.getLearningTime();
        }
        // Keeps the screen on during playback and, on Lollipop and later, paints a black status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        // The video layout is inflated detached; it lives either in the popup or in
        // cc_replayer_word, moved there by showFloating or by the swap button.
        playViewGroup = LayoutInflater.from(this).inflate(R.layout.cc_live_player, null, false);
        mPlayerContainer = playViewGroup.findViewById(R.id.textureview_pc_live_play);
        findViews();
        tv_title.setText(getIntent().getStringExtra("node_name"));
        tv_sub_title.setText(getIntent().getStringExtra("model_name"));
        netWorkViewHolder = new LiveNetWorkViewHolder(CcReplayActivity.this);
        netWorkViewHolder.show();
        // The retry action hides the no-network overlay and restarts the online replay when the
        // player is not playing and a surface exists.
        netWorkViewHolder.setOnClickListener(() -> {
            play_state_layout.setVisibility(View.GONE);

            if (player != null && !player.isPlaying()) {
                if (surface != null) {
                    dwLiveReplay.start(surface);
                }
            }


        });
        // Registers the network receiver before the player exists; its listener checks player and
        // surface for null before using them.
        registerReceiver();
        initClosePopup();
        initViewPager();
        initPlayer();
        initPlay();

        mRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        replayPlayerManager = new ReplayPlayerManager(this, playerControlLayout,mRoot);
        // docLayout is set by initDocLayout, called from initViewPager and again from
        // initLocalReplay for local playback.
        rl_doc = (RelativeLayout) docLayout.findViewById(R.id.rl_doc);
        replayPlayerManager.init();
        // The popup is shown 200 ms later so the content root has been attached before the popup
        // is anchored to it.
        new Handler().postDelayed(() -> {
            showFloating();
        }, 200);
        rl_doc.setOnClickListener(v -> {
            replayPlayerManager.OnPlayClick();
        });
        // Swap button: with flag 0 the video moves into cc_replayer_word and the document into the
        // popup; with flag 1 they move back. The tapped pane in the main area toggles play.
        TextView tv = (TextView) findViewById(R.id.replay_sign);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(v -> {

            if(System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME){
                return;
            }

            lastClickTime = System.currentTimeMillis();


            // The current position is saved first so the value survives the move of the video
            // view.
            if(player != null){
                currentPosition = player.getCurrentPosition();
            }

            if(flag == 0){
                flag = 1;
                cc_replayer_word.removeAllViews();
                if (floatingView != null) {
                    floatingView.removeAllView();
                }
                // The video group fills cc_replayer_word and becomes the click target, while the
                // document pane stops taking clicks.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playViewGroup.getLayoutParams();
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                playViewGroup.setLayoutParams(lp);
                cc_replayer_word.addView(playViewGroup);
                if (floatingView != null) {
                    floatingView.addView(docLayout);
                }
                rl_doc.setClickable(false);
                playViewGroup.setClickable(true);
                playViewGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replayPlayerManager.OnPlayClick();
                    }
                });
            }else {
                flag = 0;
                cc_replayer_word.removeAllViews();
                if (floatingView != null) {
                    floatingView.removeAllView();
                }
                // Reverse move: the document fills cc_replayer_word and takes clicks again, and
                // the video returns to the popup.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) docLayout.getLayoutParams();
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                docLayout.setLayoutParams(lp);

                cc_replayer_word.addView(docLayout);
                if (floatingView != null) {
                    floatingView.addView(playViewGroup);
                }
                rl_doc.setClickable(true);
                playViewGroup.setClickable(false);
                rl_doc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replayPlayerManager.OnPlayClick();
                    }
                });
            }
            // The TextureView is re-sized after each move for the current orientation.
            mPlayerContainer.setLayoutParams(getVideoSizeParams());


        });


    }

    /**
     * 0 means the document is in cc_replayer_word and the video floats, as set up by
     * onViewCreated; 1 means the reverse.
     */
    private int flag = 0;

    /**
     * Every second from now, updates the time label, then on the UI thread passes the chat entries
     * and Q&A items whose time is at or before the current second to their controllers; each tick
     * sends the full list up to that second, not just new items.
     */
    private void startTimerTask() {
        stopTimerTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // While paused within 500 ms of the end, the label shows the full duration; for
                // example, paused at 59700 of 60000 ms shows 60000.
                if (player.isPlaying() || player.getDuration() - player.getCurrentPosition() >= 500) {
                    replayPlayerManager.setCurrentTime(player.getCurrentPosition());
                } else {
                    replayPlayerManager.setCurrentTime(player.getDuration());
                }
                if (mChatEntities != null && mChatEntities.size() >= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<ChatEntity> newChatEntities = new ArrayList<ChatEntity>();
                            // Integer division truncates before rounding, so 65999 ms is second 65
                            // and entries with times up to 65 are passed.
                            int currentSecond = Math.round(player.getCurrentPosition() / 1000);
                            Iterator iterator = mChatEntities.iterator();
                            while (iterator.hasNext()) {
                                ChatEntity entity = (ChatEntity) iterator.next();
                                if (!TextUtils.isEmpty(entity.getTime()) && currentSecond >= Integer.valueOf(entity.getTime())) {
                                    newChatEntities.add(entity);
                                }
                            }
                            if (chatLayoutController != null) {
                                chatLayoutController.addChatEntities(newChatEntities);
                            }
                        }
                    });
                }
                if (mQaInfoMap != null && mQaInfoMap.size() >= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinkedHashMap<String, QaInfo> tempQaInfo = new LinkedHashMap<String, QaInfo>();
                            int currentSecond = Math.round(player.getCurrentPosition() / 1000);
                            Set<Map.Entry<String, QaInfo>> set = mQaInfoMap.entrySet();
                            Iterator iterator = set.iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, QaInfo> mapEntry = (Map.Entry<String, QaInfo>) iterator.next();
                                QaInfo qaInfo = mapEntry.getValue();
                                String key = mapEntry.getKey().toString();
                                // Questions are filtered on their own time; answers come along
                                // with their question.
                                if (!TextUtils.isEmpty(qaInfo.getQuestion().getTime()) && currentSecond >= Integer.valueOf(qaInfo.getQuestion().getTime())) {
                                    tempQaInfo.put(key, qaInfo);
                                }
                            }
                            if (qaLayoutController != null) {
                                qaLayoutController.addReplayQAInfos(tempQaInfo);
                            }
                        }
                    });
                }
            }
        };
        // First run at once, then every 1000 ms until cancelled.
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Separate timer for connectivity polling, so stopping progress updates does not stop polling.
     */
    private Timer timerNetwork = new Timer();
    private TimerTask timerTaskNetwork;

    /**
     * Polls connectivity every second and acts only on changes: a loss just flips the flag, and a
     * return saves the position, clears Q&A and restarts the online replay once. For example, the
     * ticks up, up, down, up give one restart, on the last tick.
     */
    private void startNetworkTimer() {
        if (timerTaskNetwork != null) {
            timerTaskNetwork.cancel();
        }
        timerTaskNetwork = new TimerTask() {
            @Override
            public void run() {
                if (isNetworkConnected()) {
                    if (isNetworkConnected) {
                        return;
                    }
                    //网络恢复后重新开始播放
                    currentPosition = player.getCurrentPosition();
                    // After the restart, onPrepared seeks back to the saved position and the timer
                    // refills Q&A.
                    if (qaLayoutController != null) {
                        qaLayoutController.clearQaInfo();
                    }

                    dwLiveReplay.stop();
                    dwLiveReplay.start(surface);
                    isNetworkConnected = true;
                } else {
                    if (!isNetworkConnected) {
                        return;
                    }
                    isNetworkConnected = false;
                }
            }
        };
        timerNetwork.schedule(timerTaskNetwork, 0, 1000);
    }

    private void stopNetworkTimer() {
        if (timerTaskNetwork != null) {
            timerTaskNetwork.cancel();
        }
    }

    /**
     * Same action as tapping the pane: the control layer toggles play and pause.
     */
    void onPlayOnClick(View view) {
        replayPlayerManager.OnPlayClick();
    }


    /**
     * Builds the tab pager: the document always goes to cc_replayer_word, while chat and Q&A pages
     * are added only when the template's flags are "1", in that order. infoList, tagIdList and
     * tagRBList stay index-aligned, so a page index maps to its button and back.
     */
    private void initViewPager() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // 文档
        initDocLayout(inflater);
        // The document view only displays pages; scrolling and clicks are turned off so taps reach
        // the pane's own click handler.
        docView = docLayoutController.getDocView();
        docView.setScrollable(false);
        docView.setClickable(false);

        // 聊天
        if (dwLiveReplay.getTemplateInfo() != null && "1".equals(dwLiveReplay.getTemplateInfo().getChatView())) {
            initChatLayout(inflater);
        }

        // 问答
        if (dwLiveReplay.getTemplateInfo() != null && "1".equals(dwLiveReplay.getTemplateInfo().getQaView())) {
            initQaLayout(inflater);
        }

        // The adapter serves views straight from infoList; the page count is fixed once
        // initViewPager has run.
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return infoList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return (view == object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(infoList.get(position));
                return infoList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(infoList.get(position));
            }
        };
        infoLayoutContainer.setAdapter(adapter);

        infoLayoutContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Paging selects the button at the same index, which fires the checked listener;
                // setCurrentItem to the current page does not change the page again.
                tagRBList.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tagRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked button's id is looked up in tagIdList to find its page.
                infoLayoutContainer.setCurrentItem(tagIdList.indexOf(checkedId), true);
            }
        });

        // 直播默认聊天选中
        if (tagRBList.contains(chatTag)) {
            // Chat is selected first when present, otherwise the first page that exists; with no
            // pages no button is selected.
            chatTag.performClick();
        } else if (tagRBList.size() > 0) {
            tagRBList.get(0).performClick();
        }

    }

    /**
     * 初始化文档
     */
    private void initDocLayout(LayoutInflater inflater) {
        // Replaces whatever cc_replayer_word holds with a new document layout and controller; a
        // second call drops the earlier layout and controller.
        docLayout = inflater.inflate(R.layout.live_portrait_doc_layout, null);
        cc_replayer_word.removeAllViews();
        cc_replayer_word.addView(docLayout);
        docLayoutController = new DocLayoutController(this, docLayout);
    }

    /**
     * 初始化聊天布局
     *
     * @param inflater
     */
    private void initChatLayout(LayoutInflater inflater) {
        // Chat's id, button and view are appended to the three parallel lists together, which
        // keeps their indexes aligned.
        tagIdList.add(R.id.live_portrait_info_chat);
        tagRBList.add(chatTag);
        chatTag.setVisibility(View.VISIBLE);
        chatLayout = inflater.inflate(R.layout.live_portrait_chat_layout, null);
        infoList.add(chatLayout);
        chatLayoutController = new ChatLayoutController(this, chatLayout);
        chatLayoutController.initChat();
    }

    /**
     * 初始化问答布局
     */
    private void initQaLayout(LayoutInflater inflater) {
        // Q&A entries are appended after chat, so when both exist Q&A is page 1.
        tagIdList.add(R.id.live_portrait_info_qa);
        tagRBList.add(qaTag);
        qaTag.setVisibility(View.VISIBLE);
        qaLayout = inflater.inflate(R.layout.live_portrait_qa_layout, null);
        infoList.add(qaLayout);
        qaLayoutController = new QaLayoutController(this, qaLayout);
        qaLayoutController.initQaLayout();
    }

    /**
     * Broadcasts become chat entries with no user, prefixed as system messages, and keep their SDK
     * time so the timer releases them at that second.
     */
    private ChatEntity getBroadCastMessageEntity(ReplayBroadCastMsg replayBroadCastMsg) {
        ChatEntity entity = new ChatEntity();
        entity.setUserId("");
        entity.setUserName("");
        entity.setPrivate(false);
        entity.setPublisher(true);
        entity.setMsg("系统消息: " + replayBroadCastMsg.getContent());
        entity.setTime(String.valueOf(replayBroadCastMsg.getTime()));
        entity.setUserAvatar("");
        return entity;
    }
    /**
     * Listens for ethernet, connectivity and wifi changes; the receiver reports a state code to
     * the listener, which stores it in state for onPrepared and onSurfaceTextureAvailable.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        //以太网
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        //wifi
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (receiver != null) {
            registerReceiver(receiver, filter);
        }
        receiver.setOnNetStateChangeListener(state -> {
            this.state = state;
            Log.i("tag", "On net has changed 1 " + state);
            netWorkViewHolder.updateState(state);
            // State 0 pauses the player and shows the no-network overlay; state 1 clears isFirst,
            // restarts a paused online replay when a surface exists and hides the network banner.
            // Other codes only update the banner.
            switch (state) {
                case 0: // 未联网
                    // Marking the page paused and unprepared keeps resume logic from treating the
                    // player as still running.
                    isPrepared = false;
                    // 防止重复调用
                    isOnPause = true;
                    if (player != null) {
                        player.pause();
                    }
                    play_state_layout.setVisibility(View.VISIBLE);


                    break;

                case 1: // wifi 已连接
                    isFirst = false;
                    if (player != null && !player.isPlaying()) {
                        if (surface != null) {
                            dwLiveReplay.start(surface);
                        }
                    }

                    if (!netWorkViewHolder.isShow()) {
                    } else {
                        netWorkViewHolder.hide();
                    }
                    break;

            }

        });
    }

    /**
     * Posts a signed online-status request. Each call replaces the pending retry with a new one 60
     * s later, and the retry calls again until a success with status 200 sets
     * isRequestForOfflineInfoSuccess, so at most one retry is pending at a time.
     */
    private void requestForOfflineInfo() {
        CcOfflineRequestBody.Builder builder = new CcOfflineRequestBody.Builder();
        builder.setUserid("")
                .setRecordid("")
                .sign();
        Map<String, String> header = new HashMap<>();
        try {
            header.put("clientId", builder.getClientId());
            header.put("stamp", builder.getStamp() + "");
            header.put("sign", builder.getSign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removing before posting keeps a single retry queued even when the method is re-entered.
        handler.removeCallbacks(callback);
        handler.postDelayed(callback, 60 * 1000);

        try {
            HttpRequest.postUserOnline(JsonUtils.getHeaderMap(this, header), builder.create(),
                    new Request.ResultCakllBack<String>(this) {
                        @Override
                        public void onResponse(String s) {

                        }

                        @Override
                        public void success(String s) {
                            runOnUiThread(() -> {
                                CcOfflineResponseBody responseBody = JsonUtils.json2Object(s, CcOfflineResponseBody.class);
                                // Only a parsed body with status 200 stops the retries.
                                if (responseBody != null && responseBody.getStatusCode() == 200) {
                                    responseBody.getResult();
                                    isRequestForOfflineInfoSuccess = true;
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isRequestForOfflineInfoSuccess = false;
    /**
     * Set by onResume when it started playback itself; onSurfaceTextureAvailable then skips its
     * own start.
     */
    boolean isOnResumeStart = false;
    boolean isOnPause = false;
    /**
     * Retry step for requestForOfflineInfo; once the success flag is set, it stops calling.
     */
    private final Runnable callback = () -> {
        if (!isRequestForOfflineInfoSuccess) {
            requestForOfflineInfo();
        }
    };

}
