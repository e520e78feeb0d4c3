// Stand-in for ijkplayer's IjkMediaPlayer: it decodes nothing. A source handed over with
// setDataSource is "prepared" on the main looper, then start/pause/seek only keep the state.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * Keeps play, pause and seek as flags; position never advances, duration and video size stay 0,
 * and only the prepared listener is kept, unlike ijkplayer.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    private OnPreparedListener onPreparedListener;

    /** Called by the live/replay stand-ins; prepares the source asynchronously like the real player. */
    public void setDataSource(String path) {
        // Unlike ijkplayer, no prepareAsync call is needed, because setting the source schedules
        // preparation by itself.
        dataSource = path;
        prepared = false;
        playing = false;
        position = 0;
        handler.post(() -> {
            if (dataSource == null || prepared) return;
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
    }

    @Override
    public void start() {
        if (prepared) playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
        prepared = false;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        reset();
    }

    @Override
    public void reset() {
        dataSource = null;
        prepared = false;
        playing = false;
        position = 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, msec);
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }
}
