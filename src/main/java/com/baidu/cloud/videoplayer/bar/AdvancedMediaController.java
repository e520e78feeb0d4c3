/*
 * Bottom control bar for a BDCloudVideoView, with a play/pause button, a seek bar and position and
 * duration labels inflated from one layout. The host binds the view with setMediaPlayerControl and
 * calls changeState on each player state change. Each state enables or disables the controls and
 * starts or stops a Timer that polls the position. Timer ticks and cache updates arrive off the UI
 * thread and are posted to mainThreadHandler before views change. A dragging flag set by the seek
 * bar keeps polling from moving the thumb under the user's finger, and release cancels the timer.
 */
package com.baidu.cloud.videoplayer.bar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.videoplayer.R;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class AdvancedMediaController extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "AdvancedMediaController";
    /**
     * 位置刷新间隔
     */
    private static final int POSITION_REFRESH_TIME = 500;

    /**
     * True from touch down to touch up on the seek bar; while set, polling neither records the
     * position nor moves the thumb.
     */
    boolean mbIsDragging = false;

    private SeekBar seekBar;
    private ImageButton play;
    private TextView positionView;
    public TextView durationView;
    // 可用分辨率的名称
    private String[] availableResolution = null;

    /**
     * Bound to the main looper so Timer and player callbacks can hand view updates to the UI
     * thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private BDCloudVideoView mVideoView = null;

    /**
     * Locks setMax after the first positive duration; changeState clears it so a new stream can
     * set its length again.
     */
    private boolean isMaxSetted = false;

    /**
     * Last known playback position in ms, kept while hidden so show can restore the thumb; written
     * by polling and by a finished drag.
     */
    private long currentPositionInMilliSeconds = 0;

    public AdvancedMediaController(Context context) {
        super(context);
        initUI();
    }

    public AdvancedMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public String[] getAvailableResolution() {
        return availableResolution;
    }

    /**
     * 将分辨率信息转成名称并保存
     */
    public void setAvailableResolution(String[] variantInfos) {
        Log.d(TAG, "setAvailableResolution = " + Arrays.toString(variantInfos));
        // Only lists of two or more entries replace the names; null, empty or single-entry input
        // keeps the previous array. Each entry maps through getDescriptionOfResolution.
        if (variantInfos != null && variantInfos.length > 1) {
            String[] names = new String[variantInfos.length];

            for (int i = 0; i < variantInfos.length; i++) {
                String nameStr = getDescriptionOfResolution(variantInfos[i]);

                names[i] = nameStr;
            }
            availableResolution = names;
        }
    }

    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    /**
     * The bar starts disabled with max 0 and stays so until changeState reports a prepared or
     * playing player.
     */
    private void initUI() {
        LayoutInflater inflate = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.bar_advanced_media_controller, this);

        play = (ImageButton) v.findViewById(R.id.play);
        durationView = (TextView) v.findViewById(R.id.total_time);
        // Sets toggle_btn_play when pausing and ic_live_pause when starting, the same icons
        // changeState sets for the paused and playing states.
        play.setOnClickListener(view -> {
            if (mVideoView != null) {
                if (mVideoView.isPlaying()) {
                    Log.d(TAG, "playButton: Will invoke pause()");
                    play.setImageDrawable(getResources().getDrawable(R.drawable.toggle_btn_play));
                    mVideoView.pause();
                } else {
                    Log.d(TAG, "playButton: Will invoke resume()");
                    play.setImageDrawable(getResources().getDrawable(R.drawable.ic_live_pause));
                    mVideoView.start();
                }
            } else {
                Log.d(TAG, "playButton checkstatus changed, but bindView=null");
            }
        });
        positionView = (TextView) v.findViewById(R.id.tv_position);
        seekBar = (SeekBar) v.findViewById(R.id.seekbar);
        seekBar.setMax(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            //只要进度改变了就会调用这个方法
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for programmatic setProgress alike, so the position
                // label follows the thumb during a drag before any seek happens.
                updatePostion(progress);
            }

            //只要手指一按这个seekBar 就会调用这个方法
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mbIsDragging = true;
            }

            //只要抬起手就会调用这个方法
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only once the player reports a positive duration. The stored position is
                // updated first so show restores the new spot. The dragging flag clears even when
                // no seek happens.
                if (mVideoView != null && mVideoView.getDuration() > 0) {// mVideoView可得到duration的时候，才能seek video
                    currentPositionInMilliSeconds = seekBar.getProgress();
                    if (mVideoView != null) {
                        mVideoView.seekTo(seekBar.getProgress());
                    }
                }
                mbIsDragging = false;
            }
        });

        enableControllerBar(false);
    }

    /**
     * Reads the state on the calling thread but applies it in a posted Runnable, so views change
     * on the UI thread in the order states were reported. Clearing isMaxSetted first lets the next
     * positive duration from polling reset the bar length.
     */
    public void changeState() {
        BDCloudVideoView.PlayerState state = mVideoView.getCurrentPlayerState();
        Log.d(TAG, "mediaController: changeStatus=" + state.name());
        isMaxSetted = false;
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Idle or error stops polling and shows whatever position and duration the player
                // still reports, or 0 when no player is bound.
                if (state == BDCloudVideoView.PlayerState.STATE_IDLE
                        || state == BDCloudVideoView.PlayerState.STATE_ERROR) {
                    stopPositionTimer();
                    play.setEnabled(true);
                    play.setImageDrawable(getResources().getDrawable(R.drawable.toggle_btn_play));
                    seekBar.setEnabled(false);
                    updatePostion((mVideoView == null) ? 0 : (int) mVideoView.getCurrentPosition());
                    updateDuration((mVideoView != null) ? mVideoView.getDuration() : 0);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PREPARING) {
                    play.setEnabled(false);
                    play.setImageDrawable(getResources().getDrawable(R.drawable.toggle_btn_play));
                    seekBar.setEnabled(false);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PREPARED) {
                    play.setEnabled(true);
                    play.setImageDrawable(getResources().getDrawable(R.drawable.toggle_btn_play));
                    seekBar.setEnabled(true);

                    // The prepared state sets max straight from getDuration, bypassing the
                    // once-only guard in setMax.
                    setAvailableResolution(mVideoView.getVariantInfo());

                    updateDuration((mVideoView != null) ? mVideoView.getDuration() : 0);
                    seekBar.setMax(mVideoView.getDuration());
                } else if (state == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
                    stopPositionTimer();
                    // Completion fills the bar to its max rather than trusting the last polled
                    // position.
                    seekBar.setProgress(seekBar.getMax());
                    seekBar.setEnabled(false);
                    play.setEnabled(true);
                    play.setImageDrawable(getResources().getDrawable(R.drawable.toggle_btn_play));
                } else if (state == BDCloudVideoView.PlayerState.STATE_PLAYING) {
                    // startPositionTimer cancels any running timer first, so repeated PLAYING
                    // reports leave exactly one timer.
                    startPositionTimer();
                    seekBar.setEnabled(true);
                    play.setEnabled(true);
                    play.setImageDrawable(getResources().getDrawable(R.drawable.ic_live_pause));
                } else if (state == BDCloudVideoView.PlayerState.STATE_PAUSED) {
                    stopPositionTimer();
                    play.setEnabled(true);
                    play.setImageDrawable(getResources().getDrawable(R.drawable.toggle_btn_play));

                }
            }
        });
    }

    /**
     * Non-null only while polling; its thread only posts to the UI thread and never touches views
     * itself.
     */
    private Timer positionTimer;

    private void startPositionTimer() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
        // A cancelled Timer cannot be scheduled again, hence a new one on each start; the first
        // tick fires at once, then every POSITION_REFRESH_TIME ms.
        positionTimer = new Timer();
        positionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPositionUpdate();
                    }
                });
            }
        }, 0, AdvancedMediaController.POSITION_REFRESH_TIME);
    }

    private void stopPositionTimer() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
    }

    public void release() {
        stopPositionTimer();
    }

    public void setMediaPlayerControl(BDCloudVideoView player) {
        mVideoView = player;
    }

    /**
     * Show the controller on screen.
     */
    public void show() {
        // Does nothing until a player is bound; otherwise restores the thumb to the last recorded
        // position, since polling skips view updates while hidden.
        if (mVideoView == null) {
            return;
        }

        // update now
        setProgress((int) currentPositionInMilliSeconds);

        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public boolean getIsDragging() {
        return mbIsDragging;
    }

    private void updateDuration(int duration) {
        if (durationView != null) {
            String text = formatMilliSecond(duration);
            durationView.setText(text);
        }
    }

    private void updatePostion(int position) {
        if (positionView != null) {
            String text = formatMilliSecond(position);
            positionView.setText(text);
        }
    }

    /**
     * Always three zero-padded fields, e.g. 3,725,000 ms → 3725 s → 1 h, 2 min, 5 s → "01:02:05".
     * Hours are not capped, so 100 h prints "100:00:00".
     */
    private String formatMilliSecond(int milliSecond) {
        int second = milliSecond / 1000;

        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;

        String str = String.format("%02d:%02d:%02d", hh, mm, ss);
        return str;
    }

    /**
     * max 只能被设置一次
     */
    public void setMax(int max) {
        if (isMaxSetted) {
            return;
        }
        if (seekBar != null) {
            seekBar.setMax(max);
        }
        updateDuration(max);
        // A max of 0 or less still updates the seek bar and label but leaves the lock open, so a
        // later real duration can replace it.
        if (max > 0) {
            isMaxSetted = true;
        }
    }

    public void setProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    public void setCache(int cacheInMillSeconds) {
        // Skips the call when the secondary progress already holds this value, which is in
        // milliseconds like the main progress.
        if (seekBar != null
                && cacheInMillSeconds != seekBar.getSecondaryProgress()) {
            seekBar.setSecondaryProgress(cacheInMillSeconds);
        }
    }

    public void enableControllerBar(boolean enabled) {
        seekBar.setEnabled(enabled);
        play.setEnabled(enabled);
    }



    /**
     * Always returns false. Records the position only when it is positive and no drag is under
     * way, so a 0 read during a reset or a drag keeps the last value.
     */
    public boolean onPositionUpdate() {
        if (mVideoView == null) {
            return false;
        }

        long currentPositionTemp = mVideoView.getCurrentPosition();
        long lastCurrentPositionTemp = this.currentPositionInMilliSeconds;
        if (currentPositionTemp > 0 && !getIsDragging()) {
            // 非拖动时记录当前播放位置
            currentPositionInMilliSeconds = currentPositionTemp;
        }

        // While hidden only the stored position advances; show applies it later.
        if (getVisibility() != View.VISIBLE) {
            return false;
        }

        if (!getIsDragging()) {
            int duration = mVideoView.getDuration();

            // A non-positive duration means the length is unknown, so neither max nor thumb
            // change. The thumb moves only when the polled value differs from the previous record,
            // e.g. stored 4,000 and polled 4,500 sets progress 4,500.
            if (duration > 0) {
                setMax(duration);
                if (lastCurrentPositionTemp != currentPositionTemp) {
                    setProgress((int) currentPositionTemp);
                }
            }
        }

        return false;
    }

    public void onTotalCacheUpdate(final long milliSeconds) {
        // May be called from any thread; the value lands as the seek bar's secondary progress.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                setCache((int) milliSeconds);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Resets labels, bar and resolution names for a new source; it neither stops the timer nor
     * touches the player.
     */
    public void clearViewContent() {
        currentPositionInMilliSeconds = 0;
        positionView.setText("00:00");
        durationView.setText("00:00");
        seekBar.setMax(0);
        seekBar.setProgress(0);
        availableResolution = null;
    }

    /**
     * Takes the first comma field as WxH, splitting on x or X, and buckets by the second number.
     * E.g. "1280x720,..." gives 720, which is at most 800, so "720P", and "720x1024" gives
     * "1080P". A missing separator or a non-positive value leaves "未知", and parse errors are
     * caught and logged.
     */
    public String getDescriptionOfResolution(String wxh) {
        String nameStr = "未知";
        try {
            // 720x1024,0,video/avc, BANDWIDTH=1560000, CODECS="avc1.64001F", RESOLUTION=1024x576, TYPE=VIDEO
            String strArray[] = wxh.trim().split(",");
            // 720x1024
            if (strArray[0].length() > 0) {
                // 720x1024
                String subStrArray[] = strArray[0].trim().split("[xX]");
                // [720, 1024]
                if (subStrArray.length == 2) {
                    int videoHeight = Integer.parseInt(subStrArray[1]);
                    if (videoHeight > 0) {
                        if (videoHeight <= 120) {
                            nameStr = "120P";
                        } else if (videoHeight <= 240) {
                            nameStr = "240P";
                        } else if (videoHeight <= 360) {
                            nameStr = "360P";
                        } else if (videoHeight <= 480) {
                            nameStr = "480P";
                        } else if (videoHeight <= 800) {
                            nameStr = "720P";
                        } else {
                            nameStr = "1080P";
                        }

                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "getDescriptionOfResolution exception:" + e.getMessage());
        }
        Log.d(TAG, "getDescriptionOfResolution orig=" + wxh + ";result=" + nameStr);
        return nameStr;
    }
}
