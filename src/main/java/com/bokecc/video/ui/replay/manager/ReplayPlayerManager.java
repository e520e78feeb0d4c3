/*
 * Runs the control overlay of the replay player. It binds the title, play/pause, seek bar, speed,
 * full-screen, download and skip controls found under the root view, and passes user actions to
 * the hosting CcReplayActivity as seeks, play state, screen mode, skip steps and back presses. The
 * activity feeds player state back through setCurrentTime, setDurationTextView, setBufferPercent,
 * changePlayIconStatus and onConfiChanged. The top-left and bottom bars share one Handler and one
 * hide runnable. Showing the bars through setScreenVisible(true, …) schedules a hide five seconds
 * later, and onDestroy removes any pending hide.
 */
package com.bokecc.video.ui.replay.manager;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.offline.util.download.DownloadUtils;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.video.R;
import com.bokecc.video.ui.replay.activity.CcReplayActivity;

import org.almefen.commons.util.DateTimeUtil;
import org.almefen.commons.util.ToastUtils;

public class ReplayPlayerManager implements View.OnClickListener {
    CcReplayActivity mContext;
    /**
     * Set from the constructor's third argument; all views are looked up under the separate root
     * argument instead.
     */
    View mRoot;

    TextView mTitle;
    LinearLayout playControlBottom;
    LinearLayout playControlTop;
    LinearLayout playControlTopLeftLayout;
    TextView currentTime;
    TextView durationTextView;
    TextView replaySign;
    ImageView back;
    ImageView playIcon;
    SeekBar playSeekBar;
    TextView playSpeed;
    ImageView fullScreen;
    LinearLayout im_back,im_forward;//快退快进
    /**
     * Created with no looper argument, so it posts to the thread that constructs this manager;
     * only the auto-hide runnable goes through it.
     */
    Handler handler = new Handler();
    private TextView download;
    /**
     * Hides both bars when the delay ends; the hide branch of setScreenVisible runs its slide-out
     * animations whatever the flag says.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            setScreenVisible(false, false);
        }
    };
    /**
     * Passed as is to DownloadUtils on every download tap; no shown code assigns it.
     */
    private String downloadUrl = "";

    public ReplayPlayerManager(CcReplayActivity activity, View root, View view) {
        mContext = activity;
        mRoot = view;
        findViews(root);
    }

    private void findViews(View root) {
        mTitle = root.findViewById(R.id.replay_title);
        playControlBottom = (LinearLayout) root.findViewById(R.id.replay_play_control_bottom);
        // Giving the bar a click listener makes it consume taps, so a tap on the bar does not fall
        // through to the views behind it.
        playControlBottom.setOnClickListener(v -> {
            // 拦截底部栏点击
        });

        playControlTop = (LinearLayout) root.findViewById(R.id.replay_play_control_top);
        playControlTopLeftLayout = (LinearLayout) root.findViewById(R.id.replay_play_control_top_left);
        currentTime = (TextView) root.findViewById(R.id.replay_current_time);
        durationTextView = (TextView) root.findViewById(R.id.replay_duration);
        replaySign = (TextView) root.findViewById(R.id.replay_sign);
        back = (ImageView) root.findViewById(R.id.cc_replay_back);
        playIcon = (ImageView) root.findViewById(R.id.replay_play_icon);
        playSeekBar = (SeekBar) root.findViewById(R.id.replay_progressbar);
        playSpeed = (TextView) root.findViewById(R.id.replay_speed);
        fullScreen = (ImageView) root.findViewById(R.id.replay_full_screen);
        download = root.findViewById(R.id.download);
        im_back = root.findViewById(R.id.im_back);
        im_forward = root.findViewById(R.id.im_forward);



        // Both start selected: the full-screen icon as landscape and the play icon as playing,
        // which is how changeScreenStatus and changePlayerStatus read them.
        fullScreen.setSelected(true);
        playIcon.setSelected(true);
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Caches the latest value, including updates made by setCurrentTime, so that the seek
            // is sent only once when the drag ends.
            int progress;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek happens only on release, then the five-second hide timer restarts.
                mContext.setSeekPosition(progress);
                postDelayScreenDisappear();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Showing the bars posts a hide, so it must be removed right after; otherwise the
                // bars could vanish during a long drag.
                setScreenVisible(true, false);
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
            }
        });

        setDownload();
        setListeners();
    }

    private void setDownload() {
        download.setOnClickListener(view -> {
            // A finished file is never queued again; otherwise the result of addToDownloads picks
            // the toast.
            if (DownloadUtils.isFinished(downloadUrl)) {
                ToastUtils.show(mContext, "下载已完成");
            } else {
                if (DownloadUtils.addToDownloads(downloadUrl))
                    ToastUtils.show(mContext, "已添加到下载列表中");
                else
                    ToastUtils.show(mContext, "下载失败");
            }
        });
    }

    public void init() {
        // The title is only set when the replay SDK already has room info; otherwise the layout's
        // text stays.
        RoomInfo room = DWLiveReplay.getInstance().getRoomInfo();
        if (room != null)
            mTitle.setText(room.getName());
    }

    private void setListeners() {

        back.setOnClickListener(view -> onBackClick());
        playIcon.setOnClickListener(view -> changePlayerStatus());
        fullScreen.setOnClickListener(view -> changeScreenStatus());
        playSpeed.setOnClickListener(view -> changePlaySpeed());

        //快退,快进
        im_back.setOnClickListener(view -> changeSeekBar(0));
        im_forward.setOnClickListener(view -> changeSeekBar(1));
    }

    private void changeSeekBar(int selectedPosition) {
        mContext.changeSeekBar(selectedPosition,playSeekBar);
    }

    @Override
    public void onClick(View v) {

    }

    public void onBackClick() {
        mContext.onBackPressed();
    }

    /**
     * 改变播放/暂停状态
     */
    public void changePlayerStatus() {
        // Selected means playing, so a tap flips the icon and tells the activity the new state.
        if (playIcon.isSelected()) {
            playIcon.setSelected(false);
            mContext.setPlayerStatus(false);
        } else {
            playIcon.setSelected(true);
            mContext.setPlayerStatus(true);
        }
    }

    public void changePlaySpeed() {
        // Cycles 0.5 → 1.0 → 1.5 → 0.5. The comparisons use exact float equality, so any other
        // current speed, such as 1.25, falls to the last branch and resets to 1.0.
        float speed = DWLiveReplay.getInstance().getSpeed();
        if (speed == 0.5f) {
            DWLiveReplay.getInstance().setSpeed(1);
            playSpeed.setText("1.0x");
        } else if (speed == 1f) {
            DWLiveReplay.getInstance().setSpeed((float) 1.5);
            playSpeed.setText("1.5x");
        } else if (speed == 1.5f) {
            DWLiveReplay.getInstance().setSpeed((float) 0.5);
            playSpeed.setText("0.5x");
        } else {
            playSpeed.setText("1.0x");
            DWLiveReplay.getInstance().setSpeed(1);
        }
    }

    /**
     * 竖横屏改变时，设置全屏按钮状态
     */
    public void onConfiChanged(boolean isLandscape) {
        if (isLandscape) {
            fullScreen.setSelected(true);
        } else {
            fullScreen.setSelected(false);
        }
    }

    public void changeScreenStatus() {
        // Only reports the current selection; the icon itself follows the orientation later
        // through onConfiChanged.
        if (fullScreen.isSelected()) {
            mContext.setScreenStatus(true);
        } else {
            mContext.setScreenStatus(false);
        }
    }

    /**
     * 播放状态
     */
    public void setPlayingStatusIcon() {
        playIcon.setSelected(true);
    }

    /**
     * 改变播放按钮
     */
    public void changePlayIconStatus(boolean status) {
        if (status) {
            playIcon.setSelected(true);
        } else {
            playIcon.setSelected(false);
        }
    }

    /**
     * 切换到竖屏
     */
    public void changeToPortraitLayout() {
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean OnPlayClick() {
        // isShown also needs every ancestor to be visible. The method returns true when the bars
        // are now shown.
        if (playControlTopLeftLayout.isShown()) {
            setScreenVisible(false, true);
            return false;
        } else {
            setScreenVisible(true, true);
            return true;
        }
    }

    /**
     * 延迟影藏工具栏
     */
    private void postDelayScreenDisappear() {
        // Removing first keeps at most one hide pending, so repeated calls push the deadline to
        // 5000 ms after the latest call.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
    }

    /**
     * 设置工具栏展示与影藏
     */
    public void setScreenVisible(boolean visible, boolean animation) {
        // Cancels any pending hide; the visible branch then posts a fresh one.
        handler.removeCallbacks(runnable);

        if (visible) {
            postDelayScreenDisappear();
            playControlTopLeftLayout.setVisibility(View.VISIBLE);
            playControlBottom.setVisibility(View.VISIBLE);
            if (animation) {
                // The top bar slides from one bar height above to its place, and the bottom bar
                // slides up from one height below. For example, a 120 px top bar starts at y =
                // -120. Before layout the heights are 0, so nothing moves.
                playControlTopLeftLayout.startAnimation(getTranslateAnimation(0, 0, playControlTop.getHeight() * -1, 0, true));
                playControlBottom.startAnimation(getTranslateAnimation(0, 0, playControlBottom.getHeight(), 0, true));
            }
        } else {
            // Slide-outs use fillAfter false and are followed by a visibility change. The bottom
            // bar becomes GONE and frees its space; the top-left bar becomes INVISIBLE and keeps
            // its space.
            playControlBottom.startAnimation(getTranslateAnimation(0, 0, 0, playControlBottom.getHeight(), false));
            playControlBottom.setVisibility(View.GONE);
            playControlTopLeftLayout.startAnimation(getTranslateAnimation(0, 0, 0, playControlTop.getHeight() * -1, false));
            playControlTopLeftLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void onPause() {

    }

    /**
     * 初始化完成时，设置工具栏展示并且延迟影藏
     */
    public void onPrepared() {
        // Shows the bars with animation, which also schedules the five-second hide.
        setScreenVisible(true, true);
    }

    @SuppressWarnings("unused")
    void toastOnUiThread(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    private TranslateAnimation getTranslateAnimation(final float fromX, final float toX, final float fromY,
                                                     final float toY, boolean fillAfter) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setFillAfter(fillAfter);
        // Every show and hide slide takes 300 ms.
        animation.setDuration(300);
        return animation;
    }

    public void onDestroy() {
        // Stops a pending hide from touching views after the screen is destroyed.
        handler.removeCallbacks(runnable);
    }

    public void setCurrentTime(final long time) {

        // Uses runOnUiThread, so callers on any thread can update the views.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Rounds to whole seconds in milliseconds: 61 499 becomes 61 000 and 61 500
                // becomes 62 000. The progress uses the same millisecond scale as the max set by
                // setDurationTextView.
                long l = Math.round(time / 1000.0) * 1000;
                currentTime.setText(DateTimeUtil.formatMilliSecond(l));
                playSeekBar.setProgress((int) l);
            }
        });

    }

    /**
     * Touches views directly with no runOnUiThread, so it must be called on the UI thread. The
     * same rounding applies, and the seek bar max becomes the duration in ms.
     */
    public void setDurationTextView(long time) {
        long l = Math.round(time / 1000.0) * 1000;
        durationTextView.setText(DateTimeUtil.formatMilliSecond(l));
        playSeekBar.setMax((int) l);
    }

    public void setBufferPercent(int percent) {
        // Maps 0–100 percent onto the seek bar's millisecond max: with a max of 120 000, 25 %
        // gives a secondary progress of 30 000.
        playSeekBar.setSecondaryProgress((int) ((double) playSeekBar.getMax() * percent / 100.0));
    }
}
