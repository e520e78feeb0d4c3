/*
 * Hosts a video player in a portrait strip 250 dp tall and lets it switch to a landscape
 * full-screen layout. Callers assign the public view fields, then call setViewModels, which stores
 * the playback data, sizes the layout, creates the video view and wires the header and full-screen
 * buttons. Playback is chosen in start() by videoType, which picks a live stream path or a
 * tokenised on-demand URL. Taps toggle the controller and header. A main-thread Handler and a
 * background Timer schedule hiding them later, and both read the shared isFullScreen flag.
 */
package com.baidu.cloud.videoplayer.ui.viewholder;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.cloud.videoplayer.BaiduConstants;
import com.baidu.cloud.videoplayer.MyMediaPlayer;
import com.baidu.cloud.videoplayer.R;
import com.baidu.cloud.videoplayer.bar.AdvancedMediaController;
import com.baidu.cloud.videoplayer.popview.FullScreenUtils;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.almefen.commons.util.WindowUtil;
import org.almefen.net.response.LiveInfoResponseBody;
import org.almefen.net.response.VideoResponseBody;

/**
 * Every public view field read below must be set before setViewModels. Otherwise initUI and
 * setFullScreen throw when they dereference it.
 */
public class AdvancedPlayerViewHolder {

    //handler
    private final Handler handler = new Handler();
    /**
     * Posted with a 3000 ms delay so that showControllerViews runs again later. Because
     * showControllerViews toggles visibility, bars made visible by a tap are hidden when this
     * fires.
     */
    private final Runnable showHideCallback = () -> showControllerViews();
    private Activity context;

    //ui
    public BDCloudVideoView bdCloudVideoView = null;
    public AdvancedMediaController mediaController = null;
    public RelativeLayout headerBar = null;
    public RelativeLayout fullHeaderRl = null;
    public RelativeLayout fullControllerRl = null;
    public RelativeLayout normalHeaderRl = null;
    public RelativeLayout normalControllerRl = null;
    public RelativeLayout mViewHolder = null;

    public RelativeLayout root;
    public RelativeLayout video_layout;
    public ImageButton ibScreen;
    public ImageButton ibBack;
    public RelativeLayout rlback;


    public TextView tvTitle;

    /**
     * Selects the source in start() and the title in setHeaderBar. Values 1, 2 and 3 each build a
     * path, and any other value sets none.
     */
    private int videoType;

    /**
     * A value of zero or less makes setBDCloudVideoView call start() itself. A positive value
     * leaves starting to the caller.
     */
    private long duration;

    //data
    private LiveInfoResponseBody liveInfo;

    private VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoInfo;

    /**
     * The same LayoutParams object as root's. The full-screen toggle and scaleToNormal change its
     * width and height in place and then reapply it.
     */
    private LinearLayout.LayoutParams videoLayoutParams;

    public boolean isPausedByOnPause = false;
    /**
     * Volatile because hideOuterAfterThreeSeconds's timer runs on its own thread and posts a check
     * of it to the main thread.
     */
    public volatile boolean isFullScreen = false;

    /**
     * At most one pending full-screen hide exists at a time, because each new schedule cancels the
     * previous Timer first.
     */
    private Timer barTimer;

    /**
     * start() calls bdCloudVideoView.start() only when this equals 1.
     */
    private int netstate;

    public AdvancedPlayerViewHolder(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Fields are assigned before initUI, because setBDCloudVideoView may call start(), which reads
     * videoType, liveInfo and videoInfo. initOtherUI runs last so setHeaderBar sees the same data.
     */
    public void setViewModels(int videoType, LiveInfoResponseBody liveInfo, long duration, VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoInfo) {
        this.videoType = videoType;
        this.liveInfo = liveInfo;
        this.videoInfo = videoInfo;
        this.duration = duration;
        initUI();
        initOtherUI();
    }

    /**
     * Only replaces the stored bean. Nothing is re-laid-out or restarted until start() is called
     * again.
     */
    public AdvancedPlayerViewHolder setVideoInfo(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoInfo) {
        this.videoInfo = videoInfo;
        return this;
    }

    public int getNetstate() {
        return netstate;
    }

    public AdvancedPlayerViewHolder setNetstate(int netstate) {
        this.netstate = netstate;
        return this;
    }


    private void setRoot() {
        video_layout.setOnClickListener(view -> showHideControllerViews());
    }

    /**
     * In portrait, a tap flips the normal bars. If they end up visible, the callback is re-posted
     * so it hides them 3000 ms later. In full screen, a tap flips the controller and header, and
     * the callback is posted to keep the normal containers hidden.
     */
    private void showHideControllerViews() {

        if (!isFullScreen) {
            showControllerViews();
            // Clears any earlier pending toggle so that two quick taps cannot leave a delayed
            // toggle that re-shows the bars.
            handler.removeCallbacks(showHideCallback);
            if (!isFullScreen && normalHeaderRl.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(showHideCallback);
                handler.postDelayed(showHideCallback, 3000);
            }
        } else {
            // Cancels the pending auto-hide so that it cannot hide bars the user just toggled by
            // hand.
            if (barTimer != null) {
                barTimer.cancel();
                barTimer = null;
            }
            if (mediaController != null) {
                if (mediaController.getVisibility() == View.VISIBLE) {
                    mediaController.hide();
                    headerBar.setVisibility(View.GONE);
                } else {
                    mediaController.show();
                    headerBar.setVisibility(View.VISIBLE);
                    hideOuterAfterThreeSeconds();
                }
            }

            handler.removeCallbacks(showHideCallback);
            handler.postDelayed(showHideCallback, 3000);
        }
    }

    /**
     * Creates the player, fills mViewHolder with it and binds it to mediaController, whose play
     * and seek controls then act on this view. Then it sets player options and schedules the first
     * auto-hide.
     */
    public void setBDCloudVideoView() {

        bdCloudVideoView = new BDCloudVideoView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mViewHolder.addView(bdCloudVideoView, layoutParams);

        mediaController.setMediaPlayerControl(bdCloudVideoView);
        MyMediaPlayer.Util.setListener(bdCloudVideoView, new MyMediaPlayer.OnBaiduVideoChangeListener() {

            @Override
            public <T extends IMediaPlayer> void onBufferingUpdate(T mp, int progress) {
                if (mediaController != null && bdCloudVideoView != null) {
                    // Converts a buffer percentage into a position for the cache bar. For example,
                    // progress 40 with a duration of 200000 gives 80000 in the same units as
                    // getDuration.
                    mediaController.onTotalCacheUpdate(progress * bdCloudVideoView.getDuration() / 100);
                }
            }

            @Override
            public <T extends IMediaPlayer> void onCompletion(T mp) {
            }

            @Override
            public <T extends IMediaPlayer> boolean onError(T mp, int what, int extra) {
                return false;
            }

            @Override
            public <T extends IMediaPlayer> boolean onInfo(T mp, int what, int extra) {
                return false;
            }

            @Override
            public <T extends IMediaPlayer> void onMetadata(T mp, Bundle bundle) {
            }

            @Override
            public <T extends IMediaPlayer> void onPrepared(T mp) {
            }

            @Override
            public <T extends IMediaPlayer> void onSeekComplete(T mp) {
            }

            // Every state change, such as playing or paused, is forwarded so the controller can
            // refresh its buttons.
            @Override
            public void onPlayerStateChanged(BDCloudVideoView.PlayerState state) {
                if (mediaController != null) {
                    mediaController.changeState();
                }
            }
        });
        if (duration <= 0) {
            start();
        }

        bdCloudVideoView.setLogEnabled(false);
        bdCloudVideoView.setMaxProbeTime(10000);
        bdCloudVideoView.setTimeoutInUs(1000000);

        // Starts the 3000 ms cycle, so the initially shown portrait bars toggle away once if
        // untouched.
        handler.removeCallbacks(showHideCallback);
        handler.postDelayed(showHideCallback, 3000);

    }

    /**
     * Sets the source for the current videoType, then starts playback only when netstate is 1.
     * With netstate at any other value the path is set, or left unset, but nothing plays.
     */
    public void start() {

        if (videoType == 1) {

            if (liveInfo != null && liveInfo.getResult() != null && liveInfo.getResult().getBaiDu() != null) {
                // Builds the live URL from domain, app and stream, joined by '/', and then adds
                // '.' and the postfix.
                String path = "http://" + liveInfo.getResult().getBaiDu().getBaiduPlayDomain() +
                        '/' + liveInfo.getResult().getBaiDu().getBaiduApp() + '/' + liveInfo.getResult().getBaiDu().getBaiduStream() + "." + liveInfo.getResult().getPostfix();
                bdCloudVideoView.setVideoPath(path);
                Log.i("tag", "play: " + path);
            }

        } else if (videoType == 2) {

            if (videoInfo != null) {
                // token expires two hours from now (seconds)
                String baiduVideoUrl = "http://" + "vod-host.example/" + videoInfo.getBaiduMediaId() + '/' + videoInfo.getBaiduMediaId() + ".m3u8";
                bdCloudVideoView.setVideoPathWithToken(baiduVideoUrl, BaiduConstants.BaiduUtil.getToken(videoInfo.getBaiduMediaId(), Calendar.getInstance().getTimeInMillis() / 1000 + 7200));
            }

        } else if (videoType == 3) {
            // Unlike type 2, the media id and the postfix both come from liveInfo's result.
            if (liveInfo != null && liveInfo.getResult() != null && liveInfo.getResult().getBaiDu() != null) {
                if (liveInfo != null && liveInfo.getResult() != null) {
                    String baiduVideoUrl = "http://" + "vod-host.example/" + liveInfo.getResult().getBaiduMediaId() + '/' + liveInfo.getResult().getBaiduMediaId() + '.' + liveInfo.getResult().getPostfix();
                    bdCloudVideoView.setVideoPathWithToken(baiduVideoUrl, BaiduConstants.BaiduUtil.getToken(liveInfo.getResult().getBaiduMediaId(), Calendar.getInstance().getTimeInMillis() / 1000 + 7200));
                }
            }
        }

        if (getNetstate() == 1)
            bdCloudVideoView.start();

    }


    /**
     * root must sit in a LinearLayout and video_layout in a RelativeLayout, since the casts below
     * fail otherwise. Both are set to 250 dp, converted to pixels for the device density.
     */
    private void initUI() {
        videoLayoutParams = (LinearLayout.LayoutParams) root.getLayoutParams();
        videoLayoutParams.height = WindowUtil.dip2px(getContext(), 250);
        root.setLayoutParams(videoLayoutParams);
        RelativeLayout.LayoutParams videolayoutParams = (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
        videolayoutParams.height = WindowUtil.dip2px(getContext(), 250);
        video_layout.setLayoutParams(videolayoutParams);

        setRoot();
        setBDCloudVideoView();
    }

    /**
     * In portrait it toggles the header and controller containers together. In full screen it only
     * forces them GONE, because the bars then live in the full-screen containers.
     */
    private void showControllerViews() {
        if (!isFullScreen) {
            if (normalHeaderRl.getVisibility() == View.VISIBLE) {
                normalHeaderRl.setVisibility(View.GONE);
                normalControllerRl.setVisibility(View.GONE);
            } else {
                normalHeaderRl.setVisibility(View.VISIBLE);
                normalControllerRl.setVisibility(View.VISIBLE);
            }
        } else {
            normalHeaderRl.setVisibility(View.GONE);
            normalControllerRl.setVisibility(View.GONE);
        }
    }

    /**
     * Moves headerBar and mediaController between the normal and full containers. The old parent
     * is emptied before each addView, because a view that still has a parent cannot be added to
     * another.
     */
    private void setFullScreen() {

        ibScreen.setOnClickListener(view -> {

            if (isFullScreen) {
                getContext().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                FullScreenUtils.toggleHideyBar(getContext());
                fullHeaderRl.removeAllViews();
                fullControllerRl.removeAllViews();
                normalHeaderRl.addView(headerBar);
                normalControllerRl.addView(mediaController);
                isFullScreen = false;
                headerBar.setVisibility(View.VISIBLE);
                mediaController.show();
                ibScreen.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_live_full));
                videoLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = WindowUtil.dip2px(getContext(), 250);
                RelativeLayout.LayoutParams videolayoutParams = (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
                videolayoutParams.height = WindowUtil.dip2px(getContext(), 250);
                video_layout.setLayoutParams(videolayoutParams);
            } else {
                getContext().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                FullScreenUtils.toggleHideyBar(getContext());
                normalHeaderRl.removeAllViews();
                normalControllerRl.removeAllViews();
                fullHeaderRl.addView(headerBar);
                fullControllerRl.addView(mediaController);
                isFullScreen = true;
                ibScreen.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_to_mini));
                // Runs after isFullScreen is set to true. Otherwise the method's early return
                // would skip scheduling the hide.
                hideOuterAfterThreeSeconds();
                videoLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                RelativeLayout.LayoutParams videolayoutParams = (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
                videolayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                video_layout.setLayoutParams(videolayoutParams);
            }
            // Shared by both branches, so root gets the sizes just written into videoLayoutParams:
            // 250 dp tall in portrait or MATCH_PARENT in full screen.
            root.setLayoutParams(videoLayoutParams);

        });
    }

    /**
     * Repeats the exit branch of the ibScreen listener without checking isFullScreen. ibBack calls
     * it only while isFullScreen is true.
     */
    public void scaleToNormal() {
        getContext().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FullScreenUtils.toggleHideyBar(getContext());
        fullHeaderRl.removeAllViews();
        fullControllerRl.removeAllViews();
        normalHeaderRl.addView(headerBar);
        normalControllerRl.addView(mediaController);
        isFullScreen = false;
        headerBar.setVisibility(View.VISIBLE);
        mediaController.show();
        ibScreen.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_live_full));
        videoLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        videoLayoutParams.height = WindowUtil.dip2px(getContext(), 250);
        RelativeLayout.LayoutParams videolayoutParams = (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
        videolayoutParams.height = WindowUtil.dip2px(getContext(), 250);
        video_layout.setLayoutParams(videolayoutParams);
        root.setLayoutParams(videoLayoutParams);
    }


    /**
     * Back leaves full screen first. It finishes the Activity only when already in portrait.
     * Tapping rlback is routed through ibBack so both follow the same rule.
     */
    private void setHeaderBar() {

        ibBack.setOnClickListener(view -> {
            if (isFullScreen) {
                scaleToNormal();
            } else {
                Activity context = getContext();
                if(null != context) {
                    context.finish();
                }
            }
        });
        rlback.setOnClickListener(view -> ibBack.performClick());

        // Type 1 takes its title from liveInfo and type 2 from videoInfo. Other types leave the
        // title unchanged.
        if (videoType == 1) {

            if (liveInfo != null && liveInfo.getResult() != null) {
                tvTitle.setText(liveInfo.getResult().getName());
            }

        } else if (videoType == 2) {
            if (videoInfo.getName() != null)
                tvTitle.setText(videoInfo.getName());
        }
    }

    private void initOtherUI() {
        setHeaderBar();
        setFullScreen();
    }

    // In full screen, hides the controller and header bar after three seconds.
    private void hideOuterAfterThreeSeconds() {
        // In portrait no timer is scheduled. The Handler-posted callback handles hiding there
        // instead.
        if (!isFullScreen) {
            return;
        }

        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }

        barTimer = new Timer();

        // TimerTask runs on the Timer's own thread, so the view changes are posted to the
        // controller's main-thread handler. Nothing is hidden if that handler is null.
        barTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mediaController != null && null != mediaController.getMainThreadHandler()) {
                    mediaController.getMainThreadHandler().post(
                        () -> {
                            // Checked again on the main thread, because the user may have left
                            // full screen during the 3000 ms wait. Without this check the portrait
                            // bars would vanish.
                            if (isFullScreen) {
                                mediaController.hide();
                                headerBar.setVisibility(View.GONE);
                            }
                        });
                }
            }
        }, 3000);
    }


}
