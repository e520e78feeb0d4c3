/*
 * Runs a live-class viewing screen: it plays a DWLive SDK stream on a TextureView, optionally
 * shows a document view, chat and Q&A tabs, and reacts to SDK callbacks, network broadcasts and
 * server-pushed custom messages. The activity forwards each lifecycle call to one lazily built
 * ViewHolder, which reads the "live" and "cclive" intent extras, registers a network receiver and
 * builds a ViewModel. The ViewModel splits the work among three lazily built parts:
 * VideoPlayerViewHolder owns the player, surface, document and floating window; DialogViewModel
 * owns the tab pager and chat filtering; ExtraViewModel owns popups, sign-in and rating requests.
 * They share the surface and isPrepared flags in ViewHolder, and in ViewModel the onlineUsers map
 * keyed by lowercase user id, whose type decides whether a user may chat. Playback starts only
 * through ViewModel.start once a Surface exists, and an online-status post repeats every 60
 * seconds until one returns status 200.
 */
package com.bokecc.video.ui.live.activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.os.Bundle;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.video.R;
import com.bokecc.video.content.popup.CommonPopup;
import com.bokecc.video.content.popup.ExeternalQuestionnairePopup;
import com.bokecc.video.content.popup.FloatingPopupWindow;
import com.bokecc.video.content.popup.QuestionnairePopup;
import com.bokecc.video.content.popup.QuestionnaireStatisPopup;
import com.bokecc.video.content.popup.QuestionnaireStopPopup;
import com.bokecc.video.content.popup.RollCallPopup;
import com.bokecc.video.content.popup.VotePopup;
import com.bokecc.video.model.ChatEntity;
import com.bokecc.video.ui.commons.viewholder.LiveNetWorkViewHolder;
import com.bokecc.video.ui.commons.viewholder.LiveWaitViewHolder;
import com.bokecc.video.ui.live.controller.ChatLayoutController;
import com.bokecc.video.ui.live.controller.DocLayoutController;
import com.bokecc.video.ui.live.controller.IntroLayoutController;
import com.bokecc.video.ui.live.controller.QaLayoutController;
import com.bokecc.video.ui.live.manager.CcLiveLandscapeViewManager;
import com.bokecc.video.ui.live.manager.CcLivePortraitViewManager;
import com.bokecc.video.util.DialogUtils;
import com.bokecc.video.util.SoftKeyBoardState;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.almefen.commons.util.DateTimeUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.BaseResponse;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.CcOnLineRequestBody;
import org.almefen.net.request.LiveScoreRequestBody;
import org.almefen.net.request.LiveSignInRequestBody;
import org.almefen.net.request.PostLiveRecordRequestBody;
import org.almefen.net.response.CcOnLineResponseBody;
import org.almefen.net.response.LiveInfoResponseBody;
import org.almefen.net.response.LiveResponseBody;
import org.almefen.net.response.LiveScoreResponseBody;
import org.almefen.net.response.LiveSignInResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.JsonUtils;
import org.almefen.receiver.NetStateChangedReceiver;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Activity shell whose lifecycle overrides, back handling and permission result all go through
 * getViewHolder(), so every piece of screen state lives in the single ViewHolder instance created
 * on first use.
 */
public class CcLivePlayActivity extends AppCompatActivity {
    private static final String TAG = CcLivePlayActivity.class.getName();
    /**
     * Request code passed when the overlay-permission settings screen is opened from permission();
     * onRequestPermissionsResult compares against it before showing the floating window.
     */
    private static int REQUEST_ALERT_PERMISSION = 10088;
    private ViewHolder viewHolder;

    //--------生命周期 start----------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before setViewModel runs, because every findViewById in the
        // inner view models resolves against this content view.
        setContentView(R.layout.activity_cc_live);
        getViewHolder().setViewModel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes reach ViewModel.onConfigurationChanged, which swaps portrait and
        // landscape controls, moves the floating window and applies the document full-screen mode.
        getViewHolder().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getViewHolder().onResume();
    }

    @Override
    protected void onPause() {
        // Playback is paused and Q&A data cleared before the superclass pause runs.
        getViewHolder().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the network receiver, releases the player, cancels timers and the online
        // poll, and destroys the SDK session before the superclass call.
        getViewHolder().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called: ViewModel.onBackPressed either rotates back to portrait,
        // lets the landscape manager or the chat controller consume the press, or finishes the
        // activity itself.
        getViewHolder().onBackPressed();
    }
    //--------生命周期 end----------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result carrying this request code shows the floating video window; the grant results
        // are not examined.
        if (requestCode == REQUEST_ALERT_PERMISSION)
            getViewHolder().getViewModel().getVideoPlayerViewHolder().showFloating();
    }

    /**
     * Created on first use, normally from onCreate; later calls return the same instance.
     */
    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Holds the intent data and the playback flags that the nested ViewModel classes read and
     * write, plus the SDK and player listeners, which are built lazily so each one is a single
     * shared object.
     */
    public class ViewHolder {
        /**
         * Maximum gap in milliseconds between two touch-up events for isConsideredDoubleTap to
         * treat them as one double tap.
         */
        private static final int DOUBLE_TAP_TIMEOUT = 200; // 双击检测间隔
        private static final String VIEW_VISIBLE_TAG = "1";

        private View mRoot;
        /**
         * Course record from the "live" extra; its id is sent with every server request and is the
         * key against which pushed custom messages and chat marks are matched.
         */
        private LiveResponseBody.Live live;
        private ViewModel viewModel;
        /**
         * Record from the "cclive" extra; it supplies the room id for the online post and the
         * forbidden-user list used to drop history chat.
         */
        private LiveInfoResponseBody.Live ccLive;
        private boolean isOnResumeStart = false;
        private boolean isOnPause = false;
        /**
         * Set when the player reports it is prepared and cleared in ViewModel.onPause; reloadVideo
         * only restarts the stream while it is true.
         */
        private boolean isPrepared = false;
        private boolean isRtc = false; //是否正在连麦
        private boolean isSpeaking = false;
        private boolean isAllowRtc = false;
        /**
         * Surface wrapped around the TextureView's texture: created in onSurfaceTextureAvailable,
         * set to null when the texture is destroyed, and required by ViewModel.start, which does
         * nothing while it is null.
         */
        private Surface surface;
        private TextureView.SurfaceTextureListener surfaceTextureListener;
        /**
         * Listener attached to the player TextureView in initPlayer; only availability and
         * destruction matter here, size changes and frame updates are ignored.
         */
        private TextureView.SurfaceTextureListener getSurfaceTextureListener() {
            if (surfaceTextureListener == null) {
                surfaceTextureListener = new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                        Log.i("tag", "onSurfaceTextureAvailable");
                        getViewModel().getVideoPlayerViewHolder().onSurfaceTextureAvailable(surfaceTexture, i, i1);
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        // Dropping the reference makes ViewModel.start a no-op until a new texture
                        // arrives, so the SDK is not handed a surface whose texture is gone.
                        surface = null;
                        // Returning false tells the TextureView not to release the SurfaceTexture
                        // itself.
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                    }
                };
            }
            return surfaceTextureListener;
        }

        // 准备好流媒体信息后的回调方法
        private IMediaPlayer.OnPreparedListener onPreparedListener;
        /**
         * Built once and registered on the player in initPlayer; on preparation it starts
         * playback, hides the loading spinner and status text, and shows the control layer for the
         * current orientation.
         */
        private IMediaPlayer.OnPreparedListener getOnPreparedListener() {
            if (onPreparedListener == null) {
                onPreparedListener = iMediaPlayer -> {
                    // Resetting playingStatus to 0 lets the next PLAYING status from the SDK call
                    // ViewModel.start again and then set it back to 1.
                    getViewModel().getVideoPlayerViewHolder().playingStatus = 0;
                    isPrepared = true;
                    getViewModel().getVideoPlayerViewHolder().player.start();
                    getViewModel().getVideoPlayerViewHolder().pcPortraitProgressBar.setVisibility(View.GONE);
                    getViewModel().getVideoPlayerViewHolder().tvPcPortraitStatusTips.setVisibility(View.GONE);
                    //初始化之后，重置下控制条
                    if (getViewModel().isPortrait()){
                        getViewModel().getVideoPlayerViewHolder().setPortraitLayoutVisibility(View.VISIBLE);
                    }else{
                        getViewModel().getVideoPlayerViewHolder().rlLandscapeLayout.setVisibility(View.VISIBLE);
                        getViewModel().getVideoPlayerViewHolder().ccLiveLandscapeViewManager.setScreenVisible(true,false);
                    }
                };
            }
            return onPreparedListener;
        }

        // 异步获取流画面高宽后的回调方法
        private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
        /**
         * Forwards the player's reported video size to onVideoSizeChanged, which resizes the
         * TextureView only when both dimensions are nonzero.
         */
        private IMediaPlayer.OnVideoSizeChangedListener getOnVideoSizeChangedListener() {
            if (onVideoSizeChangedListener == null) {
                onVideoSizeChangedListener = (iMediaPlayer, i, i1, i2, i3) -> {
                    getViewModel().getVideoPlayerViewHolder() .onVideoSizeChanged(iMediaPlayer, i, i1, i2, i3);
                };
            }
            return onVideoSizeChangedListener;
        }

        private DWLiveListener myDWLiveListener;
        /**
         * Single SDK listener handed to dwLive.setDWLivePlayParams in initPlayer. Callbacks that
         * touch views reach the UI thread either by runOnUiThread here or inside the view-model
         * method they call; callbacks with empty bodies are ignored.
         */
        private DWLiveListener getMyDWLiveListener() {
            if (myDWLiveListener == null) {
                myDWLiveListener = new DWLiveListener() {
                    @Override
                    public void onVoteResult(JSONObject result) {}

                    @Override
                    public void onLotteryResult(boolean joinResult, String name, String media, String pic) {}

                    @Override
                    public void onStopLottery(String lotteryId) {}

                    @Override
                    public void onAnswer(Answer answer) {
                        getViewModel().getDialogViewModel().onAnswer(answer);
                    }

                    @Override
                    public void onStartLottery(String lotteryId) {}

                    @Override
                    public void onInitFinished(int lineCount, List<QualityInfo> qualityInfoList) {
                        // Line count and quality list go to both orientation managers together
                        // with the current surface, so either layout can offer source and quality
                        // switching.
                        CcLivePlayActivity.this.runOnUiThread(() -> {
                            getViewModel().getVideoPlayerViewHolder().onInitFinish(lineCount, qualityInfoList);
                        });
                    }

                    @Override
                    public void onSwitchSource(String priviewImage) {
                        CcLivePlayActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void isPlayedBack(boolean playback) {}

                    @Override
                    public void onChatMessageStatus(String msg) {}

                    @Override
                    public void onHistoryChatMessage(ArrayList<ChatMessage> chatMessageList) {
                        Log.i("tag", "onHistoryChatMessage: " + chatMessageList.size());
                        CcLivePlayActivity.this.runOnUiThread(() -> {
                            // DialogViewModel loads history chat at most once and drops messages
                            // from users who were forbidden at or after the message time.
                            getViewModel().getDialogViewModel().onHistoryChatMessage(chatMessageList);
                        });
                    }

                    @Override
                    public void onPrivateChatSelf(PrivateChatInfo privateChatInfo) {
                        CcLivePlayActivity.this.runOnUiThread(() -> {
                        });
                    }

                    @Override
                    public void onPrivateChat(PrivateChatInfo privateChatInfo) {
                        CcLivePlayActivity.this.runOnUiThread(() -> {
                        });
                    }

                    @Override
                    public void onUserCountMessage(int userCount) {
                        CcLivePlayActivity.this.runOnUiThread(() -> {
                        });
                    }

                    @Override
                    public void onBroadcastMsg(String msg) {
                        // Shown in the chat list as a system message through showBroadcastMsg,
                        // which ignores null or empty text.
                        getViewModel().getDialogViewModel().showBroadcastMsg(msg);
                    }

                    @Override
                    public void onPageChange(String docId, String docName, int currentPage, int totalPages) {
                        Log.i(TAG, "文档ID ：" + docId + ", 文档名称：" + docName + ", 当前页码：" + currentPage + ", 总共页数：" + totalPages);
                    }

                    @Override
                    public void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> broadCastMsgList) {
                        // A null list is ignored; otherwise each broadcast's content is added to
                        // the chat in list order as a system message.
                        if (broadCastMsgList == null) return;
                        for (int i = 0; i < broadCastMsgList.size(); i++) {
                            getViewModel().getDialogViewModel().showBroadcastMsg(broadCastMsgList.get(i).getContent());
                        }
                    }

                    @Override
                    public void onLiveStatus(DWLive.PlayStatus status) {
                        // Status changes drive the spinner, document visibility, wait view, chat
                        // send state and the one-shot start in VideoPlayerViewHolder.onLiveStatus.
                        getViewModel().getVideoPlayerViewHolder().onLiveStatus(status);
                    }

                    @Override
                    public void onStatisticsParams(Map<String, String> info) {}

                    public void onNotification(String message) {
                        Log.e("onNotification", message);
                    }

                    public void onPublishQuestion(String questionStr) {
                        getViewModel().getDialogViewModel().onPublishQuestion(questionStr);
                    }

                    public void onStreamEnd(boolean end) {
                        // Ends local playback and closes chat sending; the end flag is not
                        // examined.
                        getViewModel().getVideoPlayerViewHolder().onStreamEnd(end);
                    }

                    public void onInformation(String information) {
                        // The SDK's information text is shown as a short toast on the UI thread.
                        CcLivePlayActivity.this.runOnUiThread(() -> Toast.makeText(CcLivePlayActivity.this, information, Toast.LENGTH_SHORT).show());
                    }

                    public void onException(DWLiveException exception) {}

                    public void onKickOut(final int reason) {}

                    public void onRollCall(final int duration) {}

                    public void onSwitchVideoDoc(boolean videoMain) {}

                    // A non-positive played time means the live has begun, so the wait view is
                    // hidden and playback starts. Otherwise the wait view counts down the seconds
                    // given, if the SDK has live and room info.
                    public void onLivePlayedTime(final int second) {
                        CcLivePlayActivity.this.runOnUiThread(() -> {
                            if (second <= 0) {
                                getViewModel().getVideoPlayerViewHolder().getWaitViewHolder().hide();
                                getViewModel().start();
                            } else {
                                getViewModel().getVideoPlayerViewHolder().getWaitViewHolder().show();
                                if (DWLive.getInstance() != null && DWLive.getInstance().getLiveInfo() != null
                                        && DWLive.getInstance().getRoomInfo() != null) {
                                    getViewModel().getVideoPlayerViewHolder().getWaitViewHolder().setStartTime(DWLive.getInstance().getLiveInfo().getLiveStartTime());
                                    getViewModel().getVideoPlayerViewHolder().getWaitViewHolder().setCountDown(second);
                                }
                            }
                        });
                    }

                    public void onLivePlayedTimeException(Exception exception) {}

                    public void onCustomMessage(String message) {
                        // Pushed custom messages carry JSON parsed as OnlineUser;
                        // ExtraViewModel.onCustomMessage turns them into sign-in, rating, mute and
                        // unmute actions.
                        getViewModel().getExtraViewModel().onCustomMessage(message);
                    }

                    public void onPracticePublish(PracticeInfo practiceInfo) {}

                    public void onPracticeStop(String practiceId) {}

                    public void onPracticeClose(String practiceId) {}

                    public void onPracticeSubmitResult(PracticeSubmitResultInfo practiceSubmitResultInfo) {}

                    public void onPracticStatis(PracticeStatisInfo practiceStatisInfo) {}

                    public void onExeternalQuestionnairePublish(String questionnaireId, String questionnaireUrl) {}

                    public void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo) {
                        // Opens the questionnaire popup with the published questionnaire on the UI
                        // thread.
                        getViewModel().getExtraViewModel().startQuestionnaire(questionnaireInfo);
                    }

                    public void onQuestionnaireStop(String questionnaireId) {
                        // The stop popup appears only if the questionnaire is still showing and
                        // has not been submitted.
                        getViewModel().getExtraViewModel().stopQuestionnaire();
                    }

                    public void onQuestionnaireStatis(QuestionnaireStatisInfo questionnaireStatisInfo) {}

                    public void onPrizeSend(int number, String name, String media) {}

                    public void onVoteStart(int second, int number) {}

                    public void onVoteStop() {}

                    public void onAnnouncement(boolean isOpen, String content) {
                        // Both orientation managers receive the announcement, flagged according to
                        // whether either of them is already showing one.
                        getViewModel().getVideoPlayerViewHolder().showNewAnnounce(isOpen, content);
                    }

                    @Override
                    public void onPublicChatMessage(ChatMessage chatMessage) {
                        Log.i("tag", "onPublicChatMessage: " + chatMessage.getUserCustomMark());
                        // Public and silenced-user chat messages both go through
                        // ViewHolder.addMessage on the UI thread, so they share the same role and
                        // mute filtering.
                        CcLivePlayActivity.this.runOnUiThread(() -> addMessage(chatMessage));
                    }

                    @Override
                    public void onSilenceUserChatMessage(ChatMessage chatMessage) {
                        Log.i("tag", "onSilenceUserChatMessage: " + chatMessage.getUserCustomMark());
                        CcLivePlayActivity.this.runOnUiThread(() -> addMessage(chatMessage));
                    }

                    @Override
                    public void onBanStream(String msg) {}

                    @Override
                    public void onUnbanStream() {}

                    @Override
                    public void onBanChat(int duration) {}

                    @Override
                    public void onUnBanChat(int code) {}

                    @Override
                    public void onQuestion(Question question) {
                        getViewModel().getDialogViewModel().onQuestion(question);
                    }
                };
            }
            return myDWLiveListener;
        }

        /**
         * Lowercases the sender id before filtering, because onlineUsers is keyed by lowercase ids
         * and DialogViewModel.addMessage looks senders up there.
         */
        private void addMessage(ChatMessage chatMessage) {
            if (chatMessage != null) {
                chatMessage.setUserId(chatMessage.getUserId().toLowerCase());
                getViewModel().getDialogViewModel().onPublicChatMessage(chatMessage);
            }
        }

        /**
         * Registered in registerReceiver and unregistered then set to null in onDestroy, so a
         * second destroy call skips the unregister.
         */
        private NetStateChangedReceiver receiver = new NetStateChangedReceiver();
        /**
         * The activity itself; it is cleared in onDestroy, after which getContext returns null,
         * which showSignInDialog and showCommentDialog check before building dialogs.
         */
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        private Context getContext() {
            return context;
        }

        public ViewModel getViewModel() {
            if (viewModel == null) {
                viewModel = new ViewModel();
            }
            return viewModel;
        }

        private void setViewModel() {
            // Both extras are read before anything else because setOnline, setCountDown and
            // requestForLiveRecord, all reached through setViewModels, read live and ccLive.
            live = (LiveResponseBody.Live) getIntent().getSerializableExtra("live");
            ccLive = (LiveInfoResponseBody.Live) getIntent().getSerializableExtra("cclive");
            registerReceiver();
            getViewModel().setViewModels();
        }

        /**
         * Listens for ethernet, connectivity and Wi-Fi broadcasts. State 0 shows the network view
         * unless it or the wait view is already up; state 1 restarts playback and hides the
         * network view; any other state, unless the wait view is up, shows the network view with
         * that state.
         */
        private void registerReceiver() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
            intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            getContext().registerReceiver(receiver, intentFilter);
            receiver.setOnNetStateChangeListener(netstate -> {
                Log.i("tag", "On net has changed 1 " + netstate);
                // The latest state is stored on the player holder before any view is touched, so
                // getNetstate reflects it even when the branch below returns early.
                getViewModel().getVideoPlayerViewHolder().setNetstate(netstate);
                if (netstate == 0) {
                    if (!getViewModel().getVideoPlayerViewHolder().getNetWorkViewHolder().isShow() &&
                            !getViewModel().getVideoPlayerViewHolder().getWaitViewHolder().isShow()) {
                        getViewModel().getVideoPlayerViewHolder().getNetWorkViewHolder().show();
                        getViewModel().getVideoPlayerViewHolder().getNetWorkViewHolder().updateState(netstate);
                    }
                } else if (netstate == 1) {
                    getViewModel().start();
                    if (getViewModel().getVideoPlayerViewHolder().getNetWorkViewHolder().isShow()) {
                        getViewModel().getVideoPlayerViewHolder().getNetWorkViewHolder().hide();
                    }
                } else {
                    // While the countdown wait view is on screen the network view is kept away, so
                    // the two overlays are not stacked.
                    if (getViewModel().getVideoPlayerViewHolder().getWaitViewHolder().isShow()) return;
                    if (!getViewModel().getVideoPlayerViewHolder().getNetWorkViewHolder().isShow()) {
                        getViewModel().getVideoPlayerViewHolder().getNetWorkViewHolder().hide();
                    }
                    getViewModel().getVideoPlayerViewHolder().getNetWorkViewHolder().show();
                    getViewModel().getVideoPlayerViewHolder().getNetWorkViewHolder().updateState(netstate);
                }
            });
        }

        public void setLive(LiveResponseBody.Live live) {
            this.live = live;
        }

        public boolean isSpeaking() {
            return isSpeaking;
        }

        private boolean isAllowRtc() {
            return isAllowRtc;
        }

        private void onConfigurationChanged(Configuration newConfig) {
            getViewModel().onConfigurationChanged(newConfig);
        }

        private void onResume() {
            getViewModel().onResume();
        }

        private void onPause() {
            getViewModel().onPause();
        }

        /**
         * The receiver is unregistered before the view model tears down; context is cleared first
         * as well, so nothing in the tear-down below may rely on getContext().
         */
        private void onDestroy() {
            if (receiver != null) {
                CcLivePlayActivity.this.unregisterReceiver(receiver);
                receiver = null;
            }
            if (context != null) {
                context = null;
            }
            getViewModel().onDestroy();
        }

        private void onBackPressed() {
            getViewModel().onBackPressed();
        }

        /**
         * Owns the SDK singleton, the main-thread handler for the online poll, the onlineUsers map
         * and the two document full-screen flags, and builds its three sub-holders lazily so each
         * exists once.
         */
        public class ViewModel {

            /**
             * Used by getVideoSizeParams to read the current display size.
             */
            private final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            /**
             * The SDK singleton captured when the view model is built; all play, document and chat
             * calls go through it.
             */
            private final DWLive dwLive = DWLive.getInstance();

            /**
             * Bound to the main looper, so the online-poll callback and its network request start
             * on the UI thread.
             */
            private final Handler handler = new Handler(Looper.getMainLooper());

            private final int[] mVideoSizes = new int[2];

            /**
             * Chat permission per student, keyed by lowercase id: type 0 may chat, type 1 is muted
             * and their messages are hidden by matchMessages. Filled from the online post
             * response, from mute, unmute and normal custom messages.
             */
            private final Map<String, OnlineUser> onlineUsers = new HashMap<>();

            /**
             * Set by onShowDocFull just before rotating to landscape, so the next landscape
             * configuration change enters document full-screen instead of the normal landscape
             * player.
             */
            private boolean toDocFullMode;

            /**
             * True while the document fills the landscape screen; a later portrait change
             * re-inserts the top layout and clears it, and it also keeps onLiveStatus from
             * resetting the portrait layout.
             */
            private boolean inDocFullMode;

            /**
             * Becomes true once an online post returns status 200, which stops the 60-second poll.
             */
            private boolean isOnline = false;

            /**
             * Posts the online status only while not yet online; requestForPostUserOnline
             * reschedules this runnable 60 seconds ahead on each run, so the cycle ends after the
             * first status-200 reply.
             */
            private final Runnable callback = new Runnable() {
                @Override
                public void run() {
                    if (!isOnline) {
                        requestForPostUserOnline();
                    }
                }
            };

            private VideoPlayerViewHolder videoPlayerViewHolder;

            public VideoPlayerViewHolder getVideoPlayerViewHolder() {
                if (videoPlayerViewHolder == null) {
                    videoPlayerViewHolder = new VideoPlayerViewHolder();
                }
                return videoPlayerViewHolder;
            }

            private DialogViewModel dialogViewModel;

            private DialogViewModel getDialogViewModel() {
                if (dialogViewModel == null) {
                    dialogViewModel = new DialogViewModel();
                }
                return dialogViewModel;
            }

            private ExtraViewModel extraViewModel;

            public ExtraViewModel getExtraViewModel() {
                if (extraViewModel == null) {
                    extraViewModel = new ExtraViewModel();
                }
                return extraViewModel;
            }

            private void setOnline() {
                // Removing first keeps at most one pending copy of the callback queued on the
                // handler.
                handler.removeCallbacks(callback);
                handler.post(callback);
            }

            /**
             * Anything that is not landscape, including an undefined orientation, counts as
             * portrait.
             */
            private boolean isPortrait() {
                int screenOrientation = getApplicationContext().getResources().getConfiguration().orientation;
                return screenOrientation != Configuration.ORIENTATION_LANDSCAPE; // 是竖屏
            }

            /**
             * Uses the top layout's window token to close the soft keyboard; skipped when the
             * input method service or that view is not available.
             */
            private void hideKeyboard() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && getVideoPlayerViewHolder().rlLiveTopLayout != null)
                    inputMethodManager.hideSoftInputFromWindow(getVideoPlayerViewHolder().rlLiveTopLayout.getWindowToken(), 0);
            }

            private SoftKeyBoardState mSoftKeyBoardState;

            /**
             * Two touch-ups count as one double tap when they are at most 200 ms apart and less
             * than 100 px apart; ups 150 ms apart with offsets 30 and 40 give 900 + 1600 = 2500,
             * which is under 10000, so the result is true.
             */
            private boolean isConsideredDoubleTap(MotionEvent firstUp, MotionEvent secondUp) {
                if (secondUp.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) {
                    return false;
                }
                int eventDeltaX = (int) firstUp.getX() - (int) secondUp.getX();
                int eventDeltaY = (int) firstUp.getY() - (int) secondUp.getY();
                return (eventDeltaX * eventDeltaX + eventDeltaY * eventDeltaY)
                        < 10000;
            }

            /**
             * Reports whether an active network exists and is available; the one-second network
             * check in ExtraViewModel calls it.
             */
            private boolean isNetworkConnected() {
                ConnectivityManager cm =
                        (ConnectivityManager) CcLivePlayActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo ni = cm.getActiveNetworkInfo();
                return ni != null && ni.isAvailable();
            }

            /**
             * Order matters: setOnline queues the first online post, mRoot must be found before
             * the player holder builds the orientation managers, keyboard watcher and floating
             * window, and setCountDown needs the back button that the player holder binds.
             */
            private void setViewModels() {
                setOnline();
                initialize();
                mRoot = CcLivePlayActivity.this.getWindow().getDecorView().findViewById(android.R.id.content);
                getVideoPlayerViewHolder().setViewModels();
                getDialogViewModel().setViewModels();
                getExtraViewModel().setViewModels();
                setCountDown();
                // The floating video window is shown 200 ms later, after the view hierarchy has
                // been laid out, so it can be anchored to mRoot.
                new Handler().postDelayed(() -> getVideoPlayerViewHolder().showFloating(), 200);
                requestForLiveRecord();
            }

            /**
             * When the duration from the live's current time to its start time is positive, the
             * wait view appears with the name, start time and that duration as its countdown; the
             * back button is refreshed whenever live is set.
             */
            private void setCountDown() {
                if (live != null) {
                    if (DateTimeUtil.timeDuration(live.getCcNowDateTime(), live.getCcStartTime()) > 0) {
                        getVideoPlayerViewHolder().getWaitViewHolder().show().setVideo_name(live.getName());
                        getVideoPlayerViewHolder().getWaitViewHolder().setStartTime(live.getCcStartTime());
                        getVideoPlayerViewHolder().getWaitViewHolder().setCountDown(DateTimeUtil.timeDuration(live.getCcNowDateTime(), live.getCcStartTime()));
                    }
                    getVideoPlayerViewHolder().setDefault_back();
                }
            }

            /**
             * Logs an enter-room operation for this live and user. The builder signs the body, and
             * its client id, stamp and signature go into the request headers; the progress dialog
             * is dismissed when the response arrives or the call throws.
             */
            private void requestForLiveRecord() {
                PostLiveRecordRequestBody.Builder builder = new PostLiveRecordRequestBody.Builder();
                // live.getId() is read without a null check, so this request needs the "live"
                // extra.
                builder.setLiveId(live.getId())
                        .setOperation("进入直播间")
                        .setSource("安卓")
                        .setUserId(SharedPreference.getUserInfo(getContext()).getGuid())
                        .sign();

                Map<String, String> map = new HashMap<>();
                try {
                    map.put("clientId", builder.getClientId());
                    map.put("stamp", builder.getStamp() + "");
                    map.put("sign", builder.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HttpRequest.userOperationlog(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<BaseResponse>(getContext()) {
                        @Override
                        public void success(BaseResponse baseResponse) {
                            CcLivePlayActivity.this.runOnUiThread(() -> Log.i("tag", "post live record success"));
                        }

                        @Override
                        public void onResponse(BaseResponse baseResponse) {
                            CcLivePlayActivity.this.runOnUiThread(VCProgressDialog::dismiss);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    VCProgressDialog.dismiss();
                }
            }

            private void initialize() {
                // Keeps the screen on for the whole session.
                CcLivePlayActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = CcLivePlayActivity.this.getWindow();
                    // On Lollipop and later this flag lets the window draw the status bar
                    // background, which setStatusBarColor needs to take effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.BLACK);
                }
            }

            /**
             * Owns the player, the TextureView inside playViewGroup, the optional document layout,
             * the floating window and both orientation managers, and moves the video and document
             * between the main area and the floating window.
             */
            public class VideoPlayerViewHolder {
                private CcLivePortraitViewManager ccLivePortraitViewManager;
                private CcLiveLandscapeViewManager ccLiveLandscapeViewManager;
                private LinearLayout pc_live_main;
                private RelativeLayout playLayout;
                private RelativeLayout rlLandscapeLayout;
                private RelativeLayout rlPortraitLayout;
                private View playViewGroup;
                private TextureView mPlayerContainer;
                private int netstate;
                private DWLivePlayer player;
                private FloatingPopupWindow floatingView;
                private ImageView default_back;
                private RelativeLayout play_state_layout;
                private LiveWaitViewHolder waitViewHolder;
                /**
                 * Tracks which view the main area holds: 0 means the document is in the main area
                 * and the video floats, 1 means the video is in the main area and the document
                 * floats. switchFramesListener flips it.
                 */
                private int playFlag;
                /**
                 * 0 until a PLAYING status has called start once; the prepared listener and
                 * onStreamEnd reset it to 0 so the next PLAYING status starts again.
                 */
                private int playingStatus = 0;
                /**
                 * True while the stream plays video; changeVideoAudioStatus flips it between video
                 * and sound-only modes.
                 */
                private boolean isVideo = true;
                private InputMethodManager inputMethodManager;
                private TextView switch_frames;
                private TextView switch_frames1;
                private RelativeLayout rlLiveInfosLayout;
                private ProgressBar pcPortraitProgressBar;
                private TextView tvPcPortraitStatusTips;
                private DocView docView;
                private View docLayout;
                private DocLayoutController docLayoutController;
                private LiveNetWorkViewHolder netWorkViewHolder;
                private RelativeLayout rlLiveTopLayout;
                private int lastX, lastY;

                /**
                 * onSoftInputChange must run before initPcLiveViewManager because it creates the
                 * input method manager the managers receive. initDoc runs before initPlayer so the
                 * SDK gets the document view, or null when the template has none, and the size
                 * params need the player to exist.
                 */
                private void setViewModels() {
                    playLayout = findViewById(R.id.play_layout);
                    rlLandscapeLayout = findViewById(R.id.rl_pc_landscape_layout);
                    pc_live_main = findViewById(R.id.pc_live_main);
                    rlLiveTopLayout = findViewById(R.id.rl_pc_live_top_layout);
                    switch_frames = findViewById(R.id.switch_frames);
                    switch_frames1 = findViewById(R.id.switch_frames1);
                    rlPortraitLayout = findViewById(R.id.rl_pc_portrait_layout);
                    rlLiveInfosLayout = findViewById(R.id.pc_live_infos_layout);
                    tvPcPortraitStatusTips = findViewById(R.id.tv_pc_portrait_prepare);
                    pcPortraitProgressBar = findViewById(R.id.pc_portrait_progressBar);
                    play_state_layout = findViewById(R.id.play_state_layout);
                    default_back = findViewById(R.id.default_back);
                    // The player view is inflated detached; showFloating or the frame switch
                    // attaches it later, either to the floating window or to the main area.
                    playViewGroup = LayoutInflater.from(getContext()).inflate(R.layout.cc_live_player, null, false);
                    mPlayerContainer = playViewGroup.findViewById(R.id.textureview_pc_live_play);
                    onSoftInputChange();
                    initPcLiveViewManager();
                    setListeners();
                    default_back.setVisibility(View.GONE);
                    initDoc();
                    initPlayer(docView);
                    mPlayerContainer.setLayoutParams(getVideoPlayerViewHolder().getVideoSizeParams());
                    playLayout.setOnClickListener(v -> {
                        if (isPortrait()) ccLivePortraitViewManager.onPlayClick();
                        else ccLiveLandscapeViewManager.OnPlayClick();
                    });
                }

                /**
                 * Swaps video and document between the main area and the floating window; the
                 * document touch listener is switched on only while the document is in the main
                 * area, and afterwards the video is resized and restarted if it had stopped.
                 */
                private View.OnClickListener switchFramesListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        // With playFlag 0 the player view moves into the main area and the
                        // document into the floating window, and playFlag becomes 1; with playFlag
                        // 1 the reverse happens and playFlag returns to 0.
                        if (playFlag == 0) {
                            playLayout.removeAllViews();
                            if (floatingView != null)
                                floatingView.removeAllView();
                            playViewGroup.setLayoutParams(params);
                            playLayout.addView(playViewGroup);
                            setDocTouchListener(false);
                            if (floatingView != null) floatingView.addView(docLayout);
                            playFlag = 1;
                        } else if (playFlag == 1) {
                            playLayout.removeAllViews();
                            if (floatingView != null)
                                floatingView.removeAllView();
                            docLayout.setLayoutParams(params);
                            playLayout.addView(docLayout);
                            setDocTouchListener(true);
                            if (docView != null)
                                docLayout.setOnTouchListener((view1, motionEvent) -> false);
                            if (floatingView != null)
                                floatingView.addView(playViewGroup);
                            playFlag = 0;
                        }
                        // The size depends on orientation and video dimensions, so it is
                        // recomputed after each swap.
                        mPlayerContainer.setLayoutParams(getVideoSizeParams());
                        reloadVideo();
                    }
                };

                /**
                 * Both switch buttons share one listener, so pressing either one toggles the same
                 * playFlag.
                 */
                private void setSwitchFrames() {
                    switch_frames.setVisibility(View.VISIBLE);
                    switch_frames.setOnClickListener(switchFramesListener);
                    switch_frames1.setOnClickListener(switchFramesListener);
                }

                /**
                 * The back image stays hidden while the network or wait overlay is on screen,
                 * which covers it; clicking it finishes the activity.
                 */
                private void setDefault_back() {
                    if (getNetWorkViewHolder().isShow() || getWaitViewHolder().isShow()) {
                        default_back.setVisibility(View.GONE);
                    } else {
                        default_back.setVisibility(View.VISIBLE);
                    }
                    default_back.setOnClickListener(view -> CcLivePlayActivity.this.finish());
                }

                public int getNetstate() {
                    return netstate;
                }

                public void setNetstate(int netstate) {
                    this.netstate = netstate;
                }

                /**
                 * Built on first use; when its countdown runs out it hides itself and asks the
                 * view model to start playback.
                 */
                public LiveWaitViewHolder getWaitViewHolder() {
                    if (waitViewHolder == null) {
                        waitViewHolder = new LiveWaitViewHolder(getContext());
                        waitViewHolder.setOnTimeCountDownOutListener(() -> {
                            waitViewHolder.hide();
                            getViewModel().start();
                        });
                    }
                    return waitViewHolder;
                }

                /**
                 * Built on first use; its retry click hides the play-state layout and starts
                 * playback again.
                 */
                public LiveNetWorkViewHolder getNetWorkViewHolder() {
                    if (netWorkViewHolder == null) {
                        netWorkViewHolder = new LiveNetWorkViewHolder(getContext());
                        netWorkViewHolder.setOnClickListener(() -> {
                            play_state_layout.setVisibility(View.GONE);
                            getViewModel().start();
                        });
                    }
                    return netWorkViewHolder;
                }

                /**
                 * The document is built only when the room template has pdfView "1"; otherwise
                 * docView and docLayout stay null and the SDK is given no document view.
                 */
                private void initDoc() {
                    if (dwLive.getTemplateInfo() == null) {
                        return;
                    }
                    if ("1".equals(dwLive.getTemplateInfo().getPdfView())) {
                        initDocLayout(LayoutInflater.from(getContext()));
                        docView = docLayoutController.getDocView();
                        docView.setFocusable(false);
                        setDocTouchListener(true);
                    }
                }

                private void hideDocView() {
                    // Clears any drawing on the document view before hiding it.
                    if (getVideoPlayerViewHolder().docView != null) {
                        getVideoPlayerViewHolder().docView.clearDrawInfo();
                        getVideoPlayerViewHolder().docView.setVisibility(View.GONE);
                    }
                }

                private void showDocView() {
                    if (getVideoPlayerViewHolder().docView != null)
                        getVideoPlayerViewHolder().docView.setVisibility(View.VISIBLE);
                }

                private MotionEvent mPreviousUpEvent;
                private boolean isMove = false;
                /**
                 * With true, a touch-down on the document toggles the controls for the current
                 * orientation, and a touch-up is kept as a copy, since the framework reuses event
                 * objects after dispatch. With false the listener is removed so the document does
                 * not toggle the controls from the floating window.
                 */
                private void setDocTouchListener(boolean isLand) {
                    if (isLand) {
                        docView.setTouchEventListener(motionEvent -> {
                            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                                isMove = true;
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                if (isPortrait()) {
                                    ccLivePortraitViewManager.onPlayClick();
                                } else {
                                    ccLiveLandscapeViewManager.OnPlayClick();
                                }
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                mPreviousUpEvent = MotionEvent.obtain(motionEvent);
                                isMove = false;
                            }
                        });
                    } else {
                        docView.setTouchEventListener(null);
                    }
                }

                /**
                 * The document layout replaces whatever playLayout holds, so the document starts
                 * in the main area and the video starts in the floating window, matching playFlag
                 * 0.
                 */
                private void initDocLayout(LayoutInflater layoutInflater) {
                    docLayout = layoutInflater.inflate(R.layout.live_portrait_doc_layout, null);
                    playLayout.removeAllViews();
                    playLayout.addView(docLayout);
                    docLayoutController = new DocLayoutController(getContext(), docLayout);
                }

                public void quit() {
                    if (floatingView != null) {
                        floatingView.dismiss();
                    }
                }

                /**
                 * Pauses only when a player exists and is currently playing; stopPlay follows the
                 * same rule for stopping.
                 */
                public void pausePlay() {
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                        }
                    }
                }

                public void stopPlay() {
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.stop();
                        }
                    }
                }

                /**
                 * Release and reset act whenever a player exists, whether or not it is playing.
                 */
                public void releasePlayer() {
                    if (player != null) {
                        player.release();
                    }
                }

                public void resetPlayer() {
                    if (player != null) {
                        player.reset();
                    }
                }

                /**
                 * The texture listener is attached before the SDK is configured, so surface
                 * availability reaches onSurfaceTextureAvailable, which starts the stream.
                 */
                private void initPlayer(DocView docView) {
                    mPlayerContainer.setSurfaceTextureListener(getSurfaceTextureListener());
                    player = new DWLivePlayer(getContext());
                    player.setOnPreparedListener(getOnPreparedListener());
                    player.setOnVideoSizeChangedListener(getOnVideoSizeChangedListener());
                    dwLive.setDWLivePlayParams(getMyDWLiveListener(), getContext(), docView, player);
                }


                /**
                 * A size of 0 in either dimension is ignored, so the container is resized only
                 * once real dimensions arrive.
                 */
                void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                    if (width != 0 && height != 0) {
                        mPlayerContainer.setLayoutParams(getVideoSizeParams());
                    }
                }

                /**
                 * Tear-down order: hide the wait view, pause, stop and release the player, then
                 * dismiss the floating window and drop the reference to it.
                 */
                private void ondestory() {
                    if (waitViewHolder != null) waitViewHolder.hide();
                    pausePlay();
                    stopPlay();
                    releasePlayer();
                    quit();
                    if (floatingView != null) {
                        floatingView = null;
                    }
                }

                /**
                 * Fits the video into the screen width and, in portrait, one third of the screen
                 * height. Only the computed height is used; the width always fills the parent and
                 * the view is centred. A zero video size falls back to 600 by 400.
                 */
                private RelativeLayout.LayoutParams getVideoSizeParams() {
                    int screenWidth = windowManager.getDefaultDisplay().getWidth();
                    int screenHeight;
                    if (isPortrait()) {
                        screenHeight = windowManager.getDefaultDisplay().getHeight() / 3;
                    } else {
                        screenHeight = windowManager.getDefaultDisplay().getHeight();
                    }

                    int videoWidth = player.getVideoWidth();
                    int videoHeight = player.getVideoHeight();

                    videoWidth = videoWidth == 0 ? 600 : videoWidth;  // 避免videoWidth为零
                    videoHeight = videoHeight == 0 ? 400 : videoHeight;

                    // Smaller videos scale up by the smaller ratio: 600x400 in a 1080x780 area
                    // gives ratios 1.8 and 1.95, so 1.8 is used and the height becomes 720.
                    if (videoWidth <= screenWidth && videoHeight <= screenHeight) {
                        float wRatio = (float) screenWidth / (float) videoWidth;
                        float hRatio = (float) screenHeight / (float) videoHeight;

                        float ratio = Math.min(wRatio, hRatio);

                        videoWidth = (int) Math.ceil((float) videoWidth * ratio);
                        videoHeight = (int) Math.ceil((float) videoHeight * ratio);

                    } else {
                        // Larger videos scale down by the larger ratio: 1280x720 in a 1080x780
                        // area gives ratios about 1.185 and 0.923, so dividing by 1.185 makes the
                        // height 608.
                        float wRatio = (float) videoWidth / (float) screenWidth;
                        float hRatio = (float) videoHeight / (float) screenHeight;

                        float ratio = Math.max(wRatio, hRatio);

                        videoWidth = (int) Math.ceil((float) videoWidth / ratio);
                        videoHeight = (int) Math.ceil((float) videoHeight / ratio);
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    return params;
                }

                /**
                 * Restarts the stream on the current surface only when the player was prepared and
                 * has stopped playing; failures are printed and otherwise ignored.
                 */
                private void reloadVideo() {
                    if (!player.isPlaying() && isPrepared) {
                        try {
                            dwLive.restartVideo(surface);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (DWLiveException e) {
                            e.printStackTrace();
                        }
                    }
                }

                /**
                 * On Android M and later without overlay permission, opens the system
                 * overlay-permission settings with REQUEST_ALERT_PERMISSION; otherwise shows the
                 * floating window directly.
                 */
                public void permission() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(getContext())) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            startActivityForResult(intent, REQUEST_ALERT_PERMISSION);
                        } else {
                            showFloating();
                        }
                    } else {
                        showFloating();
                    }
                }

                private void exitFloatingWindowWhenShowing() {
                }

                /**
                 * Builds a new floating window holding the player view, anchors it to mRoot and
                 * places it at screen width minus dip2px(120), one third of the height plus
                 * dip2px(60). With a 1080x2340 display and dip2px giving 360 and 180, it lands at
                 * (720, 960). Exceptions are logged and leave the window unshown.
                 */
                private void showFloating() {
                    try {
                        if (playFlag == 0) {
                            floatingView = new FloatingPopupWindow(getContext());
                            floatingView.addView(playViewGroup);
                            floatingView.show(mRoot);
                            if (lastX == 0 && lastY == 0) {
                                WindowUtil.getWindowWidth(getContext());
                                int windowHeight = WindowUtil.getWindowHeight(getContext()) / 3;
                            }
                        } else if (playFlag == 1) {
                            floatingView = new FloatingPopupWindow(getContext());
                            floatingView.addView(playViewGroup);
                            floatingView.show(mRoot);
                        }
                        WindowManager wm = CcLivePlayActivity.this.getWindowManager();
                        int width = wm.getDefaultDisplay().getWidth();
                        int height = wm.getDefaultDisplay().getHeight() / 3;
                        floatingView.updateViewPosition(width - WindowUtil.dip2px(CcLivePlayActivity.this.getApplicationContext(), 120), height + WindowUtil.dip2px(CcLivePlayActivity.this.getApplicationContext(), 60));
                        Log.i("tag", "W:h: " + lastX + " " + lastY);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("tag", "error to switch.");
                    }
                }

                private void setListeners() {
                    // Tapping the video area toggles the controls through whichever orientation
                    // manager matches the current orientation.
                    rlLiveTopLayout.setOnClickListener(view -> {
                        if (isPortrait()) ccLivePortraitViewManager.onPlayClick();
                        else ccLiveLandscapeViewManager.OnPlayClick();
                    });
                    setSwitchFrames();
                }

                /**
                 * Both managers get the same root view and input method manager; when the
                 * landscape manager asks to leave full screen, the view model's back handling
                 * rotates the screen back to portrait.
                 */
                private void initPcLiveViewManager() {
                    ccLiveLandscapeViewManager = new CcLiveLandscapeViewManager(getContext(), rlLandscapeLayout, mRoot, inputMethodManager);
                    ccLiveLandscapeViewManager.init();
                    ccLiveLandscapeViewManager.setOnFullScreenExitListener(() -> {
                        getViewModel().onBackPressed();
                    });
                    ccLivePortraitViewManager = new CcLivePortraitViewManager(getContext(), rlLiveTopLayout, mRoot, inputMethodManager);
                    ccLivePortraitViewManager.init();
                }

                private void onPause() {
                    exitFloatingWindowWhenShowing();
                    getVideoPlayerViewHolder().pausePlay();
                }

                private void onDestory() {
                    ccLiveLandscapeViewManager.onDestroy();
                }

                private void onSoftInputChange() {
                    // The keyboard watcher created here is released in ViewModel.onDestroy; its
                    // changes go only to the landscape manager.
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mSoftKeyBoardState = new SoftKeyBoardState(mRoot, false);
                    mSoftKeyBoardState.setOnSoftKeyBoardStateChangeListener(isOpen -> {
                        ccLiveLandscapeViewManager.onSoftKeyChange(isOpen);
                    });
                }

                /**
                 * Restarts playback and shows the spinner again.
                 */
                private void removeFromBlackList() {
                    getViewModel().start();
                    if (pcPortraitProgressBar != null) pcPortraitProgressBar.setVisibility(View.VISIBLE);
                    if (tvPcPortraitStatusTips != null) tvPcPortraitStatusTips.setVisibility(View.GONE);
                }

                /**
                 * Pauses playback and replaces the spinner with a banned-room notice.
                 */
                private void addToBlackList() {
                    getVideoPlayerViewHolder().pausePlay();
                    if (pcPortraitProgressBar != null) pcPortraitProgressBar.setVisibility(View.GONE);
                    if (tvPcPortraitStatusTips != null) {
                        tvPcPortraitStatusTips.setVisibility(View.VISIBLE);
                        tvPcPortraitStatusTips.setText("直播间已封禁");
                    }
                }

                /**
                 * Both managers receive the line count, quality list and current surface so either
                 * orientation can switch lines.
                 */
                private void onInitFinish(int lineCount, List<QualityInfo> qualityInfoList) {
                    ccLiveLandscapeViewManager.onInitFinish(lineCount, qualityInfoList, surface);
                    ccLivePortraitViewManager.onInitFinish(lineCount, qualityInfoList, surface);
                }

                public void changeVideoAudioStatus() {
                    // Sound mode passes a null surface, and video mode passes the current one; if
                    // the surface is null at that moment the SDK gets no surface to render on.
                    if (isVideo) {
                        isVideo = false;
                        dwLive.changePlayMode(null, DWLive.PlayMode.SOUND);
                    } else {
                        isVideo = true;
                        dwLive.changePlayMode(surface, DWLive.PlayMode.VIDEO);
                    }
                }

                /**
                 * Shows or hides the portrait controls and info area together; the portrait
                 * manager's screen-visible call is made with the same arguments whichever
                 * visibility is given.
                 */
                private void setPortraitLayoutVisibility(int visibility) {
                    rlPortraitLayout.setVisibility(visibility);
                    rlLiveInfosLayout.setVisibility(visibility);
                    ccLivePortraitViewManager.setScreenVisible(true,false);
                }

                /**
                 * Marks the chosen source in the manager for the current orientation, then asks
                 * the SDK to switch to that source index.
                 */
                public void changeSource(boolean isLandport, int index) {
                    if (isLandport) {
                        ccLiveLandscapeViewManager.updateSourceSelectItem(index);
                    } else {
                        ccLivePortraitViewManager.updateSourceSelectItem(index);
                    }
                    dwLive.changePlaySource(index);
                }

                private void onUserCountMsg(int userCount) {
                    ccLiveLandscapeViewManager.onUserCountMsg(userCount);
                    ccLivePortraitViewManager.onUserCountMsg(userCount);
                }

                /**
                 * Same start-and-reveal steps as the prepared listener, without resetting
                 * playingStatus.
                 */
                private void onPrepared(final IMediaPlayer mp) {
                    isPrepared = true;
                    getViewModel().getVideoPlayerViewHolder().player.start();
                    getViewModel().getVideoPlayerViewHolder().pcPortraitProgressBar.setVisibility(View.GONE);
                    getViewModel().getVideoPlayerViewHolder().tvPcPortraitStatusTips.setVisibility(View.GONE);
                    //初始化之后，重置下控制条
                    if (getViewModel().isPortrait()){
                        getViewModel().getVideoPlayerViewHolder().setPortraitLayoutVisibility(View.VISIBLE);
                    }else{
                        getViewModel().getVideoPlayerViewHolder().rlLandscapeLayout.setVisibility(View.VISIBLE);
                        getViewModel().getVideoPlayerViewHolder().ccLiveLandscapeViewManager.setScreenVisible(true,false);
                    }
                }

                private void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                    // A new Surface is wrapped each time the texture becomes available, for
                    // example after the player view is re-attached by a swap; a playing player is
                    // simply rebound to it, otherwise start can now pass its surface check.
                    surface = new Surface(surfaceTexture);
                    if (getViewModel().getVideoPlayerViewHolder().player.isPlaying()) {
                        getViewModel().getVideoPlayerViewHolder().player.setSurface(surface);
                    } else {
                        getViewModel().start();
                    }
                }

                private void showNewAnnounce(boolean showAnnouncement, String content) {
                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        // The third argument is true when either manager already shows an
                        // announcement.
                        if (!ccLivePortraitViewManager.isAnnouncementShown() && !ccLiveLandscapeViewManager.isAnnouncementShown()) {
                            ccLiveLandscapeViewManager.onNewAnnounce(showAnnouncement, content, false);
                            ccLivePortraitViewManager.onNewAnnounce(showAnnouncement, content, false);
                        } else {
                            ccLiveLandscapeViewManager.onNewAnnounce(showAnnouncement, content, true);
                            ccLivePortraitViewManager.onNewAnnounce(showAnnouncement, content, true);
                        }
                    });
                }

                public void onShowAnnounce() {
                    ccLiveLandscapeViewManager.onShowAnnouce();
                    ccLivePortraitViewManager.onShowAnnounce();
                }

                /**
                 * On the UI thread: hides the document and clears its drawing, disallows
                 * co-hosting, stops and resets the player, closes chat sending and shows the
                 * end-of-live text. playingStatus 0 lets a later PLAYING status start playback
                 * again.
                 */
                private void onStreamEnd(boolean end) {
                    Log.i("tag", "onStreamEnd");
                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        getViewModel().getVideoPlayerViewHolder().hideDocView();
                        isAllowRtc = false;
                        getViewModel().getVideoPlayerViewHolder().pausePlay();
                        getViewModel().getVideoPlayerViewHolder().stopPlay();
                        getViewModel().getVideoPlayerViewHolder().resetPlayer();
                        getViewModel().getDialogViewModel().setSendStatus(1);
                        pcPortraitProgressBar.setVisibility(View.GONE);
                        tvPcPortraitStatusTips.setVisibility(View.VISIBLE);
                        playingStatus = 0;
                        tvPcPortraitStatusTips.setText("直播已结束！");
                    });
                }

                /**
                 * Runs on the UI thread. PREPARING hides the document and shows the play-state
                 * layout, PLAYING reveals the document and controls and starts playback once, and
                 * any other status refreshes the back button. Chat sending follows the status only
                 * for a current user stored with type 0; muted users are left closed.
                 */
                private void onLiveStatus(DWLive.PlayStatus liveStatus) {
                    Log.i("tag", "onLiveStatus: " + liveStatus);
                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        switch (liveStatus) {
                            case PREPARING:
                                if (docLayoutController != null && docLayoutController.getDocView() != null) {
                                    docLayoutController.getDocView().setVisibility(View.GONE);
                                }
                                pcPortraitProgressBar.setVisibility(View.GONE);
                                tvPcPortraitStatusTips.setVisibility(View.GONE);
                                play_state_layout.setVisibility(View.VISIBLE);
                                // The current user's id comes from stored user info; only when it
                                // is in onlineUsers with type 0 is sending closed while the stream
                                // prepares.
                                if (onlineUsers.containsKey(SharedPreference.getUserInfo(getContext()).getGuid())
                                        && onlineUsers.get(SharedPreference.getUserInfo(getContext()).getGuid()).getType() == 0) {
                                    getViewModel().getDialogViewModel().setSendStatus(1);
                                }
                                setDefault_back();
                                break;
                            case PLAYING:
                                if (docLayoutController != null && docLayoutController.getDocView() != null) {
                                    docLayoutController.getDocView().setVisibility(View.VISIBLE);
                                }
                                play_state_layout.setVisibility(View.GONE);
                                getWaitViewHolder().hide();
                                default_back.setVisibility(View.GONE);
                                pcPortraitProgressBar.setVisibility(View.GONE);
                                tvPcPortraitStatusTips.setVisibility(View.GONE);
                                getVideoPlayerViewHolder().showDocView();
                                // In document full-screen the portrait and info layouts keep the
                                // arrangement set by onConfigurationChanged.
                                if (!inDocFullMode) {
                                    if (isPortrait()) {
                                        getVideoPlayerViewHolder().setPortraitLayoutVisibility(View.VISIBLE);
                                    } else {
                                        getVideoPlayerViewHolder().setPortraitLayoutVisibility(View.GONE);
                                    }
                                }
                                if (onlineUsers.containsKey(SharedPreference.getUserInfo(getContext()).getGuid())
                                        && onlineUsers.get(SharedPreference.getUserInfo(getContext()).getGuid()).getType() == 0) {
                                    getViewModel().getDialogViewModel().setSendStatus(0);
                                }
                                getWaitViewHolder().hide();
                                // Starts only on the first PLAYING status after a reset, so
                                // repeated PLAYING statuses do not restart the stream.
                                if (playingStatus == 0) {
                                    getViewModel().start();
                                    playingStatus = 1;
                                }
                                break;
                            default:
                                setDefault_back();
                                if (onlineUsers.containsKey(SharedPreference.getUserInfo(getContext()).getGuid())
                                        && onlineUsers.get(SharedPreference.getUserInfo(getContext()).getGuid()).getType() == 0) {
                                    getViewModel().getDialogViewModel().setSendStatus(1);
                                }
                                break;
                        }
                    });
                }
            }   // VideoPlayerViewHolder

            /**
             * Builds the chat and Q&A tabs according to the room template, keeps the radio tabs
             * and the pager in sync, and filters incoming chat by role, custom marks and the
             * onlineUsers mute state.
             */
            public class DialogViewModel {

                private View chatLayout, qaLayout, introLayout;
                private RadioGroup tagRadioGroup;
                private ViewPager infoLayoutContainer;
                private ChatLayoutController chatLayoutController;
                private QaLayoutController qaLayoutController;
                private IntroLayoutController introLayoutController;
                private RadioButton docTag, chatTag, qaTag, introTag;

                /**
                 * Opens (0) or closes (1) chat sending; a template without the chat view has no
                 * chat controller and nothing to set.
                 */
                private void setSendStatus(int status) {
                    if (chatLayoutController != null) chatLayoutController.setSendStatus(status);
                }

                /**
                 * Reused by calDateTime for each conversion, which is why it resets the builder
                 * before appending.
                 */
                private final Calendar calendar = Calendar.getInstance();
                private final StringBuilder stringBuilder = new StringBuilder();

                /**
                 * Parallel lists: index i of infoList, tagIdList and tagRBList describe the same
                 * tab, so pager positions and radio ids map to each other by index; tabs must be
                 * added to all three in the same order.
                 */
                private List<View> infoList = new ArrayList<>();
                private List<Integer> tagIdList = new ArrayList<>();
                private List<RadioButton> tagRBList = new ArrayList<>();

                private void setViewModels() {
                    tagRadioGroup = findViewById(R.id.rg_infos_tag);
                    docTag = findViewById(R.id.live_portrait_info_document);
                    chatTag = findViewById(R.id.live_portrait_info_chat);
                    qaTag = findViewById(R.id.live_portrait_info_qa);
                    introTag = findViewById(R.id.live_portrait_info_intro);
                    infoLayoutContainer = findViewById(R.id.live_portrait_container_viewpager);
                    initViewPager();
                }

                /**
                 * Pages are the prebuilt views in infoList, added and removed by the adapter as
                 * the pager needs them. Selecting a page checks its radio and hides the keyboard;
                 * checking a radio moves the pager to that radio's index in tagIdList.
                 */
                private void initViewPager() {
                    initLayout();
                    // Reset before any history arrives so the first non-empty history list is
                    // loaded.
                    hasLoadedHistoryChat = false;

                    PagerAdapter pagerAdapter = new PagerAdapter() {

                        @Override
                        public int getCount() {
                            return infoList.size();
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

                        @Override
                        public boolean isViewFromObject(View view, Object object) {
                            return view == object;
                        }
                    };
                    infoLayoutContainer.setAdapter(pagerAdapter);
                    infoLayoutContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            tagRBList.get(position).setChecked(true);
                            hideKeyboard();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // A radio id absent from tagIdList gives index -1 from indexOf.
                    tagRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> infoLayoutContainer.setCurrentItem(tagIdList.indexOf(checkedId), true));

                    // 初始时，突出显示“文档”，如果没有“文档”则突出显示最左边
                    if (tagRBList.contains(docTag)) {
                        // performClick checks the radio, which fires the group listener and moves
                        // the pager.
                        docTag.performClick();
                    } else if (tagRBList.size() > 0) {
                        tagRBList.get(0).performClick();
                    }
                }

                /**
                 * With no template info no tabs are built. Chat is added before Q&A, which fixes
                 * their tab order; the intro tab is hidden and its page is not built here.
                 */
                private void initLayout() {
                    if (dwLive.getTemplateInfo() == null) {
                        return;
                    }
                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                    if ("1".equals(dwLive.getTemplateInfo().getChatView())) {
                        initChatLayout(layoutInflater);
                    }

                    if ("1".equals(dwLive.getTemplateInfo().getQaView())) {
                        initQaLayout(layoutInflater);
                    }

                    introTag.setVisibility(View.GONE);
                }

                /**
                 * Only from portrait: sets the flag first, then requests landscape, so the
                 * following configuration change takes the document full-screen path.
                 */
                public void onShowDocFull() {
                    if (isPortrait()) {
                        toDocFullMode = true;
                        CcLivePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }

                /**
                 * Adds the chat tab id, radio and page together, then builds the controller that
                 * setSendStatus, addMessage and matchMessages rely on.
                 */
                private void initChatLayout(LayoutInflater layoutInflater) {
                    tagIdList.add(R.id.live_portrait_info_chat);
                    tagRBList.add(chatTag);
                    chatTag.setVisibility(View.VISIBLE);
                    chatLayout = layoutInflater.inflate(R.layout.live_portrait_chat_layout, null);
                    infoList.add(chatLayout);
                    chatLayoutController = new ChatLayoutController(getContext(), dwLive, chatLayout);
                    chatLayoutController.initChat();
                }

                /**
                 * Adds the Q&A tab after chat; the answer, question and publish callbacks do
                 * nothing while qaLayoutController is null.
                 */
                private void initQaLayout(LayoutInflater layoutInflater) {
                    tagIdList.add(R.id.live_portrait_info_qa);
                    tagRBList.add(qaTag);
                    qaTag.setVisibility(View.VISIBLE);
                    qaLayout = layoutInflater.inflate(R.layout.live_portrait_qa_layout, null);
                    infoList.add(qaLayout);
                    qaLayoutController = new QaLayoutController(getContext(), qaLayout);
                    qaLayoutController.initQaLayout();
                }

                private void initIntroLayout(LayoutInflater layoutInflater) {
                    tagIdList.add(R.id.live_portrait_info_intro);
                    tagRBList.add(introTag);
                    introTag.setVisibility(View.VISIBLE);
                    introLayout = layoutInflater.inflate(R.layout.live_portrait_intro_layout, null);
                    infoList.add(introLayout);
                    introLayoutController = new IntroLayoutController(getContext(), introLayout);
                    introLayoutController.initIntro();
                }

                /**
                 * History chat is applied at most once; a null or empty list leaves this false so
                 * a later non-empty list can still load.
                 */
                private boolean hasLoadedHistoryChat;

                /**
                 * With a forbidden-user list, a history message is dropped when its sender matches
                 * a forbidden user ignoring case and its time is at or before that user's log
                 * time; a user logged at 10:30 loses a 10:20 message but keeps one sent at 10:40.
                 * Without the list every message is added.
                 */
                private void onHistoryChatMessage(ArrayList<ChatMessage> chatMessageList) {
                    if (hasLoadedHistoryChat) {
                        return;
                    }
                    if (chatMessageList == null || chatMessageList.size() == 0) {
                        Log.e("onHistoryChatMessage", "无历史聊天信息");
                        return;
                    } else {
                        hasLoadedHistoryChat = true;
                        CcLivePlayActivity.this.runOnUiThread(() -> {
                            for (int i = 0; i < chatMessageList.size(); i++) {
                                if (ccLive != null && ccLive.getBokeCC() != null && ccLive.getBokeCC().getForbiddenUsers() != null) {
                                    boolean isInForbidden = false;
                                    for (LiveInfoResponseBody.BokCCBean.ForbiddenUsersBean f : ccLive.getBokeCC().getForbiddenUsers()) {
                                        ChatMessage message = chatMessageList.get(i);
                                        long forbiddenDate = DateTimeUtil.dateToLong(DateTimeUtil.getDate(f.getLogDate()));
                                        // Message times may be offsets in seconds, so calDateTime
                                        // turns them into a full timestamp before comparison.
                                        long messageDate = DateTimeUtil.dateToLong(DateTimeUtil.getDate(calDateTime(String.valueOf(message.getTime()))));
                                        if (message != null && !TextUtils.isEmpty(message.getUserId()) && message.getUserId().equalsIgnoreCase(f.getUserId())
                                                && messageDate <= forbiddenDate) {
                                            isInForbidden = true;
                                            break;
                                        }
                                    }
                                    if (!isInForbidden)
                                        addMessage(chatMessageList.get(i));
                                } else {
                                    addMessage(chatMessageList.get(i));
                                }
                            }
                        });
                    }
                }

                private void onAnswer(final Answer answer) {
                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        if (qaLayoutController != null) {
                            qaLayoutController.addAnswer(answer);
                        }
                    });
                }

                private void onPublishQuestion(final String question) {
                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        if (qaLayoutController != null) {
                            qaLayoutController.showQuestion(question);
                        }
                    });
                }

                private void onQuestion(final Question question) {
                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        if (qaLayoutController != null) {
                            qaLayoutController.addQuestion(question);
                        }
                    });
                }

                /**
                 * Returns the input unchanged when it already contains ":"; otherwise treats it as
                 * seconds after the SDK's live start time and formats year-month-day
                 * hour:minute:second with zero padding. "90" with a 10:00:00 start gives 10:01:30
                 * on the same day; missing info or a failed parse gives "".
                 */
                private String calDateTime(String time) {
                    if (time == null || TextUtils.isEmpty(time)) {
                        return "";
                    }
                    if (time.contains(":")) {
                        return time;
                    }
                    if (DWLive.getInstance() == null || DWLive.getInstance().getLiveInfo() == null) {
                        return "";
                    }
                    try {
                        Date startTime = DateTimeUtil.parse(DWLive.getInstance().getLiveInfo().getLiveStartTime());
                        calendar.setTime(startTime);

                        int second = 0;
                        try {
                            // A non-numeric offset counts as 0, giving the start time itself.
                            second = Integer.valueOf(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        calendar.add(Calendar.SECOND, second);
                        stringBuilder.setLength(0);
                        // Calendar months are zero-based, hence the +1.
                        stringBuilder.append(calendar.get(Calendar.YEAR)).append("-").append(DateTimeUtil.getFillZero(calendar.get(Calendar.MONTH) + 1)).append("-")
                                .append(DateTimeUtil.getFillZero(calendar.get(Calendar.DAY_OF_MONTH))).append(" ").append(DateTimeUtil.getFillZero(calendar.get(Calendar.HOUR_OF_DAY))).append(":")
                                .append(DateTimeUtil.getFillZero(calendar.get(Calendar.MINUTE))).append(":").append(DateTimeUtil.getFillZero(calendar.get(Calendar.SECOND)));
                        return stringBuilder.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                /**
                 * The real name comes from the custom mark split on "&": a piece containing
                 * "full_name" contributes the text after its first "=", so "a=1&full_name=X" gives
                 * "X". The entity is the viewer's own when the sender id equals the viewer id.
                 */
                private ChatEntity getChatEntity(ChatMessage chatMessage) {
                    ChatEntity chatEntity = new ChatEntity();
                    if (!TextUtils.isEmpty(chatMessage.getUserCustomMark())) {
                        String[] marks = chatMessage.getUserCustomMark().split("&");
                        if (marks.length > 0) {
                            for (String mark : marks) {
                                if (mark.contains("full_name")) {
                                    String[] strings = mark.split("=");
                                    if (strings.length > 1) {
                                        chatEntity.setRealName(strings[1]);
                                    }
                                }
                            }
                        }
                    }
                    chatEntity.setUserId(chatMessage.getUserId());
                    chatEntity.setUserName(chatMessage.getUserName());
                    chatEntity.setPrivate(!chatMessage.isPublic());
                    chatEntity.setRole(chatMessage.getUserRole());
                    if (chatMessage.getUserId().equals(dwLive.getViewer().getId())) {
                        chatEntity.setPublisher(true);
                    } else {
                        chatEntity.setPublisher(false);
                    }
                    chatEntity.setMsg(chatMessage.getMessage());
                    chatEntity.setTime(chatMessage.getTime());
                    chatEntity.setUserAvatar(chatMessage.getAvatar());
                    return chatEntity;
                }

                /**
                 * Sender id to display name, recorded by addMessage for messages that reach its
                 * end, and used to fill in missing recipient names of private chats.
                 */
                private Map<String, String> userInfoMap = new HashMap<>();
                /**
                 * Private entities carry no avatars; a missing recipient name is filled from names
                 * seen in earlier chat.
                 */
                private ChatEntity getChatEntity(PrivateChatInfo privateChatInfo, boolean isSelf) {
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setUserId(privateChatInfo.getFromUserId());
                    chatEntity.setUserName(privateChatInfo.getFromUserName());
                    chatEntity.setPrivate(true);
                    chatEntity.setReceiveUserId(privateChatInfo.getToUserId());
                    if (privateChatInfo.getToUserName() == null && userInfoMap.containsKey(privateChatInfo.getToUserId())) {
                        privateChatInfo.setToUserName(userInfoMap.get(privateChatInfo.getToUserId()));
                    }
                    chatEntity.setReceivedUserName(privateChatInfo.getToUserName());
                    chatEntity.setReceiveUserAvatar("");
                    chatEntity.setPublisher(isSelf);
                    chatEntity.setMsg(privateChatInfo.getMsg());
                    chatEntity.setTime(privateChatInfo.getTime());
                    chatEntity.setUserAvatar("");
                    return chatEntity;
                }

                private MotionEvent mPreviousUpEvent;
                /**
                 * Adds the message and refreshes the whole list at once.
                 */
                private void onSilenceUserChatMessage(ChatMessage chatMessage) {
                    if (chatLayoutController != null) {
                        chatLayoutController.addChatEntity(getChatEntity(chatMessage));
                        chatLayoutController.getmChatAdapter().notifyDataSetChanged();
                    }
                }

                /**
                 * Accepts messages starting with "#" and containing the class marker: characters 1
                 * to 4 are compared with the second dash-separated part of the live id. With live
                 * id "x-abcd", "#abcd班: hello" becomes a classOwner message reading "hello". A
                 * message shorter than five characters leaves the owner empty.
                 */
                private void matchClassOwner(ChatMessage chatMessage) {
                    if (chatMessage.getMessage().startsWith("#") &&
                            chatMessage.getMessage().contains("班:")) {
                        String owner = "";
                        try {
                            owner = chatMessage.getMessage().substring(1, 5);
                        } catch (Exception e) {}
                        if (live != null && !TextUtils.isEmpty(live.getId()) && live.getId().contains("-") && owner.equals(live.getId().split("-")[1])) {
                            chatMessage.setUserRole("classOwner");
                            // The +3 skips the two marker characters and one more character after
                            // them.
                            chatMessage.setMessage(chatMessage.getMessage().substring(chatMessage.getMessage().lastIndexOf("班:") + 3, chatMessage.getMessage().length()));
                            chatLayoutController.addChatEntity(getChatEntity(chatMessage));
                        }
                    }
                }

                /**
                 * Non-students, and students without a custom mark, are added. A marked student is
                 * added for a "mua" piece with "-1" only when onlineUsers holds them with type 0
                 * for this live; a "-2" piece goes to matchClassOwner. If no piece matches,
                 * nothing is added, though the name is still recorded.
                 */
                private void addMessage(ChatMessage chatMessage) {
                    if (chatLayoutController == null || chatMessage == null) {
                        return;
                    }
                    chatMessage.setUserId(chatMessage.getUserId() != null ?
                            chatMessage.getUserId().toLowerCase() :
                            chatMessage.getUserId());
                    if ("student".equalsIgnoreCase(chatMessage.getUserRole())) {
                        if (chatMessage.getUserCustomMark() != null) {
                            String[] marks = chatMessage.getUserCustomMark().split("&");
                            if (marks.length > 0) {
                                for (int i = 0; i < marks.length; i++) {
                                    if (marks[i].contains("mua")) {
                                        if (marks[i].contains("-1")) {
                                            // A student absent from onlineUsers, muted, or
                                            // registered for another live is not shown, and the
                                            // loop moves on to the next piece.
                                            if (onlineUsers.containsKey(chatMessage.getUserId())
                                                    && onlineUsers.get(chatMessage.getUserId()).getType() == 0
                                                    && live != null
                                                    && live.getId().equalsIgnoreCase(onlineUsers.get(chatMessage.getUserId()).getLiveId())) {
                                                chatLayoutController.addChatEntity(getChatEntity(chatMessage));
                                                return;
                                            }
                                        } else if (marks[i].contains("-2")) {
                                            matchClassOwner(chatMessage);
                                            return;
                                        }
                                    }
                                }
                            }
                        } else {
                            chatLayoutController.addChatEntity(getChatEntity(chatMessage));
                        }
                    } else {
                        chatLayoutController.addChatEntity(getChatEntity(chatMessage));
                    }
                    // Reached only when no early return fired, so the returns above skip recording
                    // the name.
                    userInfoMap.put(chatMessage.getUserId(), chatMessage.getUserName());
                }

                private void onPublicChatMessage(ChatMessage chatMessage) {
                    addMessage(chatMessage);
                }

                /**
                 * Null or empty text is ignored; otherwise the message is added on the UI thread
                 * as the viewer's own entry with a system-message prefix and empty user fields.
                 */
                private void showBroadcastMsg(String msg) {
                    if (msg == null || msg.isEmpty()) return;

                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        if (chatLayoutController != null) {
                            ChatEntity entity = new ChatEntity();
                            entity.setUserId("");
                            entity.setUserName("");
                            entity.setPrivate(false);
                            entity.setPublisher(true);
                            entity.setMsg("系统消息: " + msg);
                            entity.setTime("");
                            entity.setUserAvatar("");
                            chatLayoutController.addChatEntity(entity);
                        }
                    });
                }

                /**
                 * Q&A content is cleared each time the screen pauses.
                 */
                private void onPause() {
                    if (qaLayoutController != null) {
                        qaLayoutController.clearQaInfo();
                    }
                }

                private void onDestory() {
                }
            }

            /**
             * Holds the popups, the network watchdog timers and the sign-in and rating dialogs,
             * and applies pushed custom messages to onlineUsers and the chat send state.
             */
            public class ExtraViewModel {
                private VotePopup mVotePopup;
                private QuestionnairePopup mQuestionnairePopup;
                private QuestionnaireStopPopup mQuestionnaireStopPopup;
                private QuestionnaireStatisPopup mQuestionnaireStatisPopup;
                private ExeternalQuestionnairePopup mExeternalQuestionnairePopup;
                private RollCallPopup mRollcallPopup;
                private CommonPopup mExitPopup;
                /**
                 * startCmTimer checks the network every second; while disconnected, one 10-second
                 * task is armed that then cancels the repeating check, and reconnecting disarms
                 * it.
                 */
                private Timer cmTimer;
                private TimerTask cmTimerTask;
                private TimerTask cm10sTimerTask;
                private AlertDialog signinDialog;
                private Dialog dialog;

                private void setViewModels() {
                    // Each popup is built once here; the show methods assume these fields are set.
                    initClosePopup();
                    initRollcallPopup();
                    initVotePopup();
                    initQuestionnairePopup();
                }

                /**
                 * The exit popup cancels on outside touch and back key; confirming finishes the
                 * activity.
                 */
                private void initClosePopup() {
                    mExitPopup = new CommonPopup(getContext());
                    mExitPopup.setOutsideCancel(true);
                    mExitPopup.setKeyBackCancel(true);
                    mExitPopup.setTip("您确认结束观看吗?");
                    mExitPopup.setOKClickListener(this::showClosePopupWindow);
                }

                /**
                 * Cancels only the repeating one-second task; the Timer object stays for later
                 * tasks.
                 */
                private void stopCmTimer() {
                    if (cmTimerTask != null)
                        cmTimerTask.cancel();
                }

                /**
                 * At most one 10-second task is pending; cmTimer must already exist, so
                 * startCmTimer has to run first.
                 */
                private void start10sTimerTask() {
                    if (cm10sTimerTask != null) return;
                    cm10sTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            CcLivePlayActivity.this.runOnUiThread(() -> {
                                stopCmTimer();
                                cancel10sTimerTask();
                            });
                        }
                    };
                    cmTimer.schedule(cm10sTimerTask, 10000);
                }

                /**
                 * Nulling the task lets a later disconnect arm a new 10-second task.
                 */
                private void cancel10sTimerTask() {
                    if (cm10sTimerTask != null) {
                        cm10sTimerTask.cancel(); cm10sTimerTask = null;
                    }
                }

                /**
                 * Dismissing the stop popup also dismisses the questionnaire popup.
                 */
                private void initQuestionnairePopup() {
                    mQuestionnairePopup = new QuestionnairePopup(getContext());
                    mExeternalQuestionnairePopup = new ExeternalQuestionnairePopup(getContext());
                    mQuestionnaireStopPopup = new QuestionnaireStopPopup(getContext());
                    mQuestionnaireStopPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (mQuestionnairePopup != null) {
                                mQuestionnairePopup.dismiss();
                            }
                        }
                    });
                    mQuestionnaireStatisPopup = new QuestionnaireStatisPopup(getContext());
                }

                private void initRollcallPopup() {
                    mRollcallPopup = new RollCallPopup(getContext());
                }

                private void initVotePopup() {
                    mVotePopup = new VotePopup(getContext());
                }

                private void startVote(int second, int voteNum) {
                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        mVotePopup.startVote(second, voteNum);
                        mVotePopup.show(mRoot);
                    });
                }

                /**
                 * Replaces any previous repeating task, so only one check runs; the first run is
                 * immediate and later runs follow every 1000 ms, each on the UI thread.
                 */
                private void startCmTimer() {
                    if (cmTimer == null) {
                        cmTimer = new Timer();
                    }
                    if (cmTimerTask != null) {
                        cmTimerTask.cancel();
                    }
                    cmTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            CcLivePlayActivity.this.runOnUiThread(() -> {
                                if (!isNetworkConnected()) {
                                    start10sTimerTask();
                                } else {
                                    cancel10sTimerTask();
                                }
                            });
                        }
                    };
                    cmTimer.schedule(cmTimerTask, 0, 1000);
                }

                private void showVoteResult(final JSONObject result) {
                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        mVotePopup.onVoteResult(result);
                        mVotePopup.show(mRoot);
                    });
                }

                private void startQuestionnaire(QuestionnaireInfo questionnaireInfo) {
                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        mQuestionnairePopup.setQuestionnaireInfo(questionnaireInfo);
                        mQuestionnairePopup.show(mRoot);
                    });
                }

                private void showQuestionnaireStatis(QuestionnaireStatisInfo questionnaireStatisInfo) {
                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        mQuestionnaireStatisPopup.setQuestionnaireStatisInfo(questionnaireStatisInfo);
                        mQuestionnaireStatisPopup.show(mRoot);
                    });
                }

                private void showExeternalQuestionnaire(String questionnaireId, String questionnaireUrl) {
                    CcLivePlayActivity.this.runOnUiThread(() -> {
                        if (mExeternalQuestionnairePopup != null) {
                            mExeternalQuestionnairePopup.setQuestionnaireInfo(questionnaireId, questionnaireUrl);
                            mExeternalQuestionnairePopup.show(mRoot);
                        }
                    });
                }

                /**
                 * The stop popup appears only when the questionnaire is on screen and not yet
                 * submitted.
                 */
                private void stopQuestionnaire() {
                    CcLivePlayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mQuestionnairePopup != null && mQuestionnairePopup.isShowing() && !mQuestionnairePopup.hasSubmitedQuestionnaire()) {
                                mQuestionnaireStopPopup.show(mRoot);
                            }
                        }
                    });
                }

                public void showClosePopupWindow() {
                    CcLivePlayActivity.this.finish();
                }

                /**
                 * JSON parsing runs on the calling thread; messages without live or student ids,
                 * or for another live, are dropped. On the UI thread, type 1 opens sign-in, 2
                 * opens rating, 3 mutes, 4 unmutes, and 5 stores the user as type 0; other types
                 * are ignored.
                 */
                private void onCustomMessage(String customMessage) {
                    Log.i("tag", "onCustomMessage: " + customMessage);
                    if (customMessage == null || TextUtils.isEmpty(customMessage)) return;
                    try {
                        OnlineUser onlineUser = new Gson().fromJson(customMessage, OnlineUser.class);
                        if (onlineUser == null || onlineUser.getLiveId() == null || onlineUser.getStudentId() == null) return;
                        // live.getId() is read without a null check, so this needs the "live"
                        // extra.
                        if (!onlineUser.getLiveId().equalsIgnoreCase(live.getId())) return;
                        onlineUser.setLiveId(onlineUser.getLiveId().toLowerCase())
                                .setStudentId(onlineUser.getStudentId().toLowerCase());

                        CcLivePlayActivity.this.runOnUiThread(() -> {
                            switch (onlineUser.getType()) {
                                case 1: // 签到
                                    showSignInDialog();
                                    break;
                                case 2:// 评价
                                    showCommentDialog();
                                    break;
                                case 3: // 禁言
                                    prohibitTalk(onlineUser);
                                    break;
                                case 4:// 取消禁言
                                    releaseProhibitTalk(onlineUser);
                                    break;
                                case 5:// 正常
                                    // Type 5 is stored as the chat-allowed type 0, the same value
                                    // unmuting uses.
                                    onlineUser.setType(0);
                                    onlineUsers.put(onlineUser.getStudentId() != null ?
                                                    onlineUser.getStudentId().toLowerCase() :
                                                    onlineUser.getStudentId(),
                                            onlineUser);
                                    break;
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * Stores the user as muted under a lowercase id, hides their existing messages,
                 * and closes sending when the muted id matches the current user's id ignoring
                 * case.
                 */
                private void prohibitTalk(OnlineUser onlineUser) {
                    onlineUser.setType(1);
                    onlineUser.setStudentId(onlineUser.getStudentId() != null ?
                            onlineUser.getStudentId().toLowerCase() :
                            onlineUser.getStudentId());
                    onlineUsers.put(onlineUser.getStudentId(),
                            onlineUser);
                    // “消息过滤”
                    matchMessages();

                    if (onlineUser.getStudentId().equalsIgnoreCase(SharedPreference.getUserInfo(getContext()).getGuid())) {
                        getViewModel().getDialogViewModel().setSendStatus(1);
                    }
                }

                /**
                 * For every muted user, marks each chat entity with that user id as hidden, then
                 * refreshes the list once; with no chat controller or an empty list nothing
                 * happens.
                 */
                private void matchMessages() {
                    if (getViewModel().getDialogViewModel().chatLayoutController == null) return;
                    if (getViewModel().getDialogViewModel().chatLayoutController.getmChatAdapter().getChatEntities().size() > 0) {
                        for (String key : onlineUsers.keySet()) {
                            if (onlineUsers.get(key).getType() == 1) {
                                for (int y = 0; y < getViewModel().getDialogViewModel().chatLayoutController.getmChatAdapter().getChatEntities().size(); y++) {
                                    if (getViewModel().getDialogViewModel().chatLayoutController.getmChatAdapter()
                                            .getChatEntities().get(y).getUserId().equalsIgnoreCase(key)) {
                                        getViewModel().getDialogViewModel().chatLayoutController.getmChatAdapter()
                                                .getChatEntities().get(y).setShow(false);
                                    }
                                }
                            }
                        }
                        getViewModel().getDialogViewModel().chatLayoutController.getmChatAdapter().notifyDataSetChanged();
                    }
                }

                /**
                 * Sending reopens for the current user only while the player is playing; otherwise
                 * it stays closed until a PLAYING status reopens it.
                 */
                private void releaseProhibitTalk(OnlineUser onlineUser) {
                    onlineUser.setType(0);
                    onlineUsers.put(onlineUser.getStudentId() != null ?
                                    onlineUser.getStudentId().toLowerCase() :
                                    onlineUser.getStudentId(),
                            onlineUser);
                    if (onlineUser.getStudentId().equalsIgnoreCase(SharedPreference.getUserInfo(getContext()).getGuid())
                            && getVideoPlayerViewHolder().player.isPlaying()) {
                        getViewModel().getDialogViewModel().setSendStatus(0);
                    }
                }

                /**
                 * One sign-in dialog is reused, given a fresh view each time; it cannot be
                 * cancelled by back or outside touch, so it closes only after a successful sign-in
                 * request.
                 */
                private void showSignInDialog() {
                    if (getContext() == null) return;
                    if (signinDialog == null) {
                        signinDialog = new AlertDialog.Builder(getContext()).create();
                    }
                    if (signinDialog.isShowing()) signinDialog.dismiss();
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_signin, null, false);
                    TextView textView = view.findViewById(R.id.sign_in);
                    textView.setOnClickListener(v -> {
                        requestForLiveSignIn(signinDialog);
                    });
                    signinDialog.setCancelable(false); signinDialog.setCanceledOnTouchOutside(false);
                    signinDialog.setView(view);
                    signinDialog.show();
                }

                /**
                 * Sends a signed sign-in for the current user; on success a toast confirms and the
                 * passed dialog is dismissed, and on any response the progress dialog is dismissed
                 * if one exists.
                 */
                private void requestForLiveSignIn(Dialog dialog) {
                    LiveSignInRequestBody.Builder builder = new LiveSignInRequestBody.Builder();
                    builder.setLiveId(live.getId())
                            .setNavigator("")
                            .setUserId(SharedPreference.getUserInfo(getContext()).getGuid());
                    builder.setUserName(SharedPreference.getUserInfo(getContext()).getFull_name())
                            .sign();
                    Map<String, String> map = new HashMap<>();
                    try {
                        map.put("clientId", builder.getClientId());
                        map.put("stamp", builder.getStamp() + "");
                        map.put("sign", builder.getSign());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The progress dialog is shown only when VCProgressDialog already reports
                        // one.
                        if (VCProgressDialog.getProgressDialog() != null) {
                            VCProgressDialog.show(getContext(), "");
                        }
                        HttpRequest.liveSignIn(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<LiveSignInResponseBody>(getContext()) {
                            @Override
                            public void success(LiveSignInResponseBody liveSignInResponseBody) {
                                CcLivePlayActivity.this.runOnUiThread(() -> {
                                    ToastUtils.show(ViewHolder.this.getContext(), "签到成功，可继续观看直播");
                                    if (dialog != null) dialog.dismiss();
                                });
                            }

                            @Override
                            public void onResponse(LiveSignInResponseBody liveSignInResponseBody) {
                                CcLivePlayActivity.this.runOnUiThread(() -> {
                                    if (VCProgressDialog.getProgressDialog() != null) VCProgressDialog.dismiss();
                                });
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (VCProgressDialog.getProgressDialog() != null) VCProgressDialog.dismiss();
                    }
                }

                /**
                 * One themed dialog is reused; DialogUtils fills it and, on submit, a
                 * non-cancellable progress dialog is shown before the rating request is sent.
                 */
                private void showCommentDialog() {
                    if (getContext() == null) return;
                    if (dialog == null) {
                        dialog = new Dialog(context, R.style.DialogTheme);
                    }
                    if (dialog.isShowing()) dialog.dismiss();
                    DialogUtils.getCommentDialog((Activity) getContext(), dialog, (comment, teacherStar, classTeacherStar, platformStar) -> {
                        VCProgressDialog.show(getContext(), "提交评价中");
                        if (VCProgressDialog.getProgressDialog() != null) {
                            VCProgressDialog.getProgressDialog().setCancelable(false);
                            VCProgressDialog.getProgressDialog().setCanceledOnTouchOutside(false);
                        }
                        requestForLiveScore(comment, teacherStar, classTeacherStar, platformStar);
                    });
                }

                /**
                 * Posts the comment and the three star ratings with the teacher id; success toasts
                 * and hides the dialog, and every response or exception dismisses the progress
                 * dialog.
                 */
                private void requestForLiveScore(String comment, int teacherStar, int classTeacherStar, int platformStar) {
                    LiveScoreRequestBody.Builder builder = new LiveScoreRequestBody.Builder();
                    builder.setLiveId(live.getId())
                            .setContent(comment)
                            .setTeacherScore(teacherStar)
                            .setClassTeacherScore(classTeacherStar)
                            .setPlatformScore(platformStar)
                            .setTeacherId(live.getTeacherId())
                            .setUserId(SharedPreference.getUserInfo(getContext()).getGuid());
                    builder.sign();

                    Map<String, String> map = new HashMap<>();
                    try {
                        map.put("clientId", builder.getClientId());
                        map.put("stamp", builder.getStamp() + "");
                        map.put("sign", builder.getSign());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        HttpRequest.liveScore(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<LiveScoreResponseBody>(getContext()) {
                            @Override
                            public void success(LiveScoreResponseBody liveScoreResponseBody) {
                                CcLivePlayActivity.this.runOnUiThread(() -> {
                                    ToastUtils.show(ViewHolder.this.getContext(), "评价提交成功！");
                                    if (dialog != null) {
                                        dialog.hide();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(LiveScoreResponseBody liveScoreResponseBody) {
                                CcLivePlayActivity.this.runOnUiThread(() -> VCProgressDialog.dismiss());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        VCProgressDialog.dismiss();
                    }
                }

                /**
                 * Cancels the 10-second task before the repeating check and destroys the roll-call
                 * popup.
                 */
                private void onDestory() {
                    if (mRollcallPopup != null) {
                        mRollcallPopup.onDestroy();
                    }
                    cancel10sTimerTask();
                    stopCmTimer();
                }
            }

            /**
             * Moves the floating window and swaps the layouts for the new orientation. The display
             * size may still report the old orientation, so both branches take the shorter side
             * for x in portrait and the longer side in landscape.
             */
            private void onConfigurationChanged(Configuration newConfig) {
                WindowManager wm = CcLivePlayActivity.this.getWindowManager();
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
                    int top;
                    // In portrait, a 2340x1080 or a 1080x2340 report both give top 780 and an x of
                    // 1080 minus dip2px(120).
                    if (width > height) {
                        top = width / 3;
                    } else {
                        top = height / 3;
                        height = width;
                    }
                    if (getVideoPlayerViewHolder().floatingView != null) {
                        getVideoPlayerViewHolder().floatingView.updateViewPosition(height - WindowUtil.dip2px(CcLivePlayActivity.this.getApplicationContext(), 120), top + WindowUtil.dip2px(CcLivePlayActivity.this.getApplicationContext(), 60));
                    }

                    // Leaving document full screen puts the top layout back as the first child if
                    // it was removed.
                    if (inDocFullMode) {
                        if (getVideoPlayerViewHolder().rlLiveTopLayout.getParent() == null) {
                            getVideoPlayerViewHolder().pc_live_main.addView(getVideoPlayerViewHolder().rlLiveTopLayout, 0);
                        }
                        inDocFullMode = false;
                    }
                    getVideoPlayerViewHolder().rlLiveTopLayout.setVisibility(View.VISIBLE);
                    getDialogViewModel().tagRadioGroup.setVisibility(View.VISIBLE);
                    CcLivePlayActivity.this.getWindow()
                            .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getVideoPlayerViewHolder().setPortraitLayoutVisibility(View.VISIBLE);
                    getVideoPlayerViewHolder().rlLandscapeLayout.setVisibility(View.GONE);
                    getVideoPlayerViewHolder().ccLivePortraitViewManager.setScreenVisible(true, true);
                } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                    CcLivePlayActivity.this.getWindow()
                            .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // In landscape the longer side is used, so the window sits at the right edge
                    // with y 0.
                    if (width > height) {
                        height = width;
                    }
                    if (getVideoPlayerViewHolder().floatingView != null) {
                        getVideoPlayerViewHolder().floatingView.updateViewPosition(height - WindowUtil.dip2px(CcLivePlayActivity.this.getApplicationContext(), 120), 0);
                    }

                    // Set by onShowDocFull: the document takes the screen, the top layout is
                    // removed, the controls and portrait layout are hidden, the info area stays
                    // visible without tabs, and the SDK document gets the new configuration.
                    if (toDocFullMode) {
                        /**
                         * 把文档按全屏来显示
                         */
                        try {
                            getVideoPlayerViewHolder().pc_live_main.removeView(getVideoPlayerViewHolder().rlLiveTopLayout);
                            // If removal or creation throws, the top layout is re-added at the
                            // front and hidden instead.
                            getVideoPlayerViewHolder().floatingView = new FloatingPopupWindow(getContext());
                        } catch (Exception e) {
                            getVideoPlayerViewHolder().pc_live_main.addView(getVideoPlayerViewHolder().rlLiveTopLayout, 0);
                            getVideoPlayerViewHolder().rlLiveTopLayout.setVisibility(View.GONE);
                        }
                        /** 文档全屏时，隐藏播放器的控制布局 */
                        getVideoPlayerViewHolder().rlLandscapeLayout.setVisibility(View.GONE);
                        /** 文档全屏时，隐藏直播简介和TAB布局 */
                        getVideoPlayerViewHolder().rlPortraitLayout.setVisibility(View.GONE);
                        getVideoPlayerViewHolder().rlLiveInfosLayout.setVisibility(View.VISIBLE);
                        getDialogViewModel().tagRadioGroup.setVisibility(View.GONE);
                        dwLive.docApplyNewConfig(newConfig);
                        toDocFullMode = false;
                        inDocFullMode = true;
                    } else {
                        // Normal landscape: portrait controls hidden, landscape controls shown,
                        // and the video resized to the full landscape height.
                        getVideoPlayerViewHolder().setPortraitLayoutVisibility(View.GONE);
                        getVideoPlayerViewHolder().rlLandscapeLayout.setVisibility(View.VISIBLE);
                        getVideoPlayerViewHolder().ccLiveLandscapeViewManager.setScreenVisible(true, true);
                        getVideoPlayerViewHolder().mPlayerContainer.setLayoutParams(getVideoPlayerViewHolder().getVideoSizeParams());
                    }
                }
            }

            /**
             * Does nothing until a Surface exists; it is called on resume, on network return, when
             * the countdown ends, on PLAYING and when the texture appears, so whichever comes last
             * after the surface exists starts the stream.
             */
            private void start() {
                if (surface != null && dwLive != null) {
                    dwLive.start(surface);
                }
            }

            protected void onResume() {
                // Before the texture exists this does nothing, and onSurfaceTextureAvailable
                // starts playback instead.
                getViewModel().start();
                isOnResumeStart = true;
            }

            private void onPause() {
                // Clearing isPrepared stops reloadVideo from restarting the stream until the
                // player prepares again.
                isPrepared = false;
                isOnPause = true;
                getVideoPlayerViewHolder().onPause();
                getDialogViewModel().onPause();
            }

            private void onDestroy() {
                // Stops the online poll so no post runs after tear-down.
                handler.removeCallbacks(callback);
                if(DWLive.getInstance().getLiveInfo() != null) {
                    // The SDK singleton's live info keeps an empty start time after this screen.
                    DWLive.getInstance().getLiveInfo().setLiveStartTime("");
                }
                getVideoPlayerViewHolder().ondestory();
                getDialogViewModel().onDestory();
                getExtraViewModel().onDestory();
                if (mSoftKeyBoardState != null)
                    mSoftKeyBoardState.release();
                dwLive.onDestroy();
            }

            /**
             * In landscape, requests portrait and places the floating window with the same math as
             * the portrait configuration change. In portrait, the landscape manager and then the
             * chat controller may consume the press; otherwise the activity finishes.
             */
            public void onBackPressed() {
                if (!isPortrait()) {
                    // 退出全屏，回到竖屏模式
                    CcLivePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    WindowManager wm = CcLivePlayActivity.this.getWindowManager();
                    int width = wm.getDefaultDisplay().getWidth();
                    int height = wm.getDefaultDisplay().getHeight();
                    int top;
                    if (width > height) {
                        top = width / 3;
                    } else {
                        top = height / 3;
                        height = width;
                    }
                    if (getVideoPlayerViewHolder().floatingView != null) {
                        getVideoPlayerViewHolder().floatingView.updateViewPosition(height
                                - WindowUtil.dip2px(getContext(), 120), top + WindowUtil.dip2px(CcLivePlayActivity.this.getApplicationContext(), 60));
                    }

                } else {
                    if (getVideoPlayerViewHolder().ccLiveLandscapeViewManager.onBackPressed()) {
                        return;
                    }
                    if (getDialogViewModel().chatLayoutController != null && getDialogViewModel().chatLayoutController.onBackPressed()) {
                        return;
                    }
                    CcLivePlayActivity.this.finish();
                }
            }

            /**
             * Without live info a toast is shown and nothing is rescheduled, so polling stops.
             * Otherwise the next attempt is scheduled 60 seconds ahead before sending, so a failed
             * request retries. A status-200 reply stores each role-0 entry in onlineUsers with its
             * status as type and updates the current user's send state.
             */
            private void requestForPostUserOnline() {
                if (live == null) {
                    ToastUtils.show(getContext(), "直播信息有误");
                    return;
                }
                CcOnLineRequestBody.Builder builder = new CcOnLineRequestBody.Builder();
                builder.setLive_id(live.getId())
                        .setCcRoomId(ccLive.getBokeCC().getCcRoomId())
                        .setUserName(SharedPreference.getUserInfo(getContext()).getFull_name())
                        .setUserId(SharedPreference.getUserInfo(getContext()).getGuid());
                builder.sign();

                Map<String, String> map = new HashMap<>();
                try {
                    map.put("clientId", builder.getClientId());
                    map.put("stamp", builder.getStamp() + "");
                    map.put("sign", builder.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reschedule happens before the request, so a thrown exception still leaves a
                // retry queued.
                handler.removeCallbacks(callback);
                handler.postDelayed(callback, 60 * 1000);
                try {
                    HttpRequest.postUserOnline(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<String>(getContext()) {
                        @Override
                        public void success(String s) {
                            CcLivePlayActivity.this.runOnUiThread(() -> {
                                // The body is parsed on the UI thread; a null parse or another
                                // status code leaves isOnline false.
                                CcOnLineResponseBody ccOnLineResponseBody = JsonUtils.json2Object(s, CcOnLineResponseBody.class);
                                if (ccOnLineResponseBody != null && ccOnLineResponseBody.getStatusCode() == 200) {
                                    if (ccOnLineResponseBody.getResult().size() > 0) {
                                        for (int i = 0; i < ccOnLineResponseBody.getResult().size(); i++) {
                                            if (ccOnLineResponseBody.getResult().get(i) != null &&
                                                    ccOnLineResponseBody.getResult().get(i).getRole() == 0) {
                                                OnlineUser onlineUser = new OnlineUser();
                                                onlineUser.setStudentId(ccOnLineResponseBody.getResult().get(i).getUserId())
                                                        .setLiveId(ccOnLineResponseBody.getResult().get(i).getLiveId())
                                                        .setType(ccOnLineResponseBody.getResult().get(i).getStatus());
                                                onlineUsers.put(ccOnLineResponseBody.getResult().get(i).getUserId() != null ?
                                                                ccOnLineResponseBody.getResult().get(i).getUserId().toLowerCase() :
                                                                ccOnLineResponseBody.getResult().get(i).getUserId(),
                                                        onlineUser);

                                                // Re-checked after every stored entry, so the
                                                // current user's send state follows the latest
                                                // stored type and whether the player is playing.
                                                if (onlineUsers.containsKey(SharedPreference.getUserInfo(ViewHolder.this.getContext()).getGuid())) {
                                                    if (onlineUsers.get(SharedPreference.getUserInfo(ViewHolder.this.getContext()).getGuid()).getType() == 0
                                                            && getViewModel().getVideoPlayerViewHolder().player.isPlaying()) {
                                                        // 但直播流状态为播放中的时候才解禁
                                                        getViewModel().getDialogViewModel().setSendStatus(0);
                                                    } else {
                                                        getViewModel().getDialogViewModel().setSendStatus(1);
                                                    }
                                                }

                                            }
                                        }
                                        // 确认消息中“被禁言”的用户并将其对应的消息show = false
                                        getViewModel().getExtraViewModel().matchMessages();
                                    }
                                    isOnline = true; // 返回200时标记为已上线
                                }
                            });
                        }

                        @Override
                        public void onResponse(String s) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } // Viewmodel
    } // viewHolder
}
