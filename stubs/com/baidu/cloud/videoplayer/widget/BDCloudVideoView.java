// Stand-in for the Baidu cloud video view: it plays nothing, but walks through the player states and
// calls the prepared callback the app waits for. The position is the one seekTo set, advancing with
// the clock while playing.
package com.baidu.cloud.videoplayer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;

public class BDCloudVideoView extends FrameLayout implements IMediaPlayer {

    public enum PlayerState {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState state);
    }

    private static String ak;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.STATE_IDLE;
    private String path;
    private long position;
    private long playingSince;
    private boolean startWhenPrepared;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnPlayerStateListener onPlayerStateListener;

    public BDCloudVideoView(Context context) {
        super(context);
    }

    public static void setAK(String accessKey) {
        ak = accessKey;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener l) {
        onPlayerStateListener = l;
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setMaxProbeTime(int ms) {
    }

    public void setTimeoutInUs(int us) {
    }

    public void setVideoPath(String videoPath) {
        path = videoPath;
        setState(PlayerState.STATE_PREPARING);
        position = 0;
        // Preparing here never loads the path and never fails: on a later main-loop turn it goes
        // to prepared. The Baidu player instead opens the stream and can report onError.
        handler.post(() -> {
            if (state != PlayerState.STATE_PREPARING) return;
            setState(PlayerState.STATE_PREPARED);
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
            if (startWhenPrepared) start();
        });
    }

    public void setVideoPathWithToken(String videoPath, String token) {
        setVideoPath(videoPath);
    }

    public void start() {
        if (path == null) return;
        startWhenPrepared = state == PlayerState.STATE_PREPARING;
        if (state == PlayerState.STATE_PREPARED || state == PlayerState.STATE_PAUSED
                || state == PlayerState.STATE_PLAYBACK_COMPLETED) {
            setState(PlayerState.STATE_PLAYING);
        }
    }

    public void pause() {
        if (state == PlayerState.STATE_PLAYING) setState(PlayerState.STATE_PAUSED);
    }

    public boolean isPlaying() {
        return state == PlayerState.STATE_PLAYING;
    }

    public void seekTo(int msec) {
        position = Math.max(0, msec);
        playingSince = SystemClock.uptimeMillis();
        if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
    }

    /**
     * Always 0 here; the Baidu player gives the media length in milliseconds once it is prepared.
     */
    public int getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return isPlaying() ? position + SystemClock.uptimeMillis() - playingSince : position;
    }

    /**
     * Width and height are always 0 here, unlike the Baidu player, which reports the decoded
     * video's size.
     */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public String[] getVariantInfo() {
        return null;
    }

    public PlayerState getCurrentPlayerState() {
        return state;
    }

    public void stopPlayback() {
        path = null;
        setState(PlayerState.STATE_IDLE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        path = null;
        state = PlayerState.STATE_IDLE;
    }

    public void enterBackground() {
    }

    public void enterForeground() {
    }

    private void setState(PlayerState newState) {
        position = getCurrentPosition();
        playingSince = SystemClock.uptimeMillis();
        state = newState;
        if (onPlayerStateListener != null) onPlayerStateListener.onPlayerStateChanged(newState);
    }
}
