/*
 * Collapses a BDCloudVideoView's separate player callbacks into one OnBaiduVideoChangeListener.
 * Util.setListener installs one lambda per view callback, and each forwards to the listener only
 * when it is non-null. The listener is captured once, so passing null makes every installed
 * callback a no-op.
 */
package com.baidu.cloud.videoplayer;

import android.os.Bundle;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;

public interface MyMediaPlayer extends IMediaPlayer {

  class Util {

    public static void setListener(BDCloudVideoView videoView, OnBaiduVideoChangeListener listener) {
      videoView.setOnPreparedListener((iMediaPlayer) -> {
        if (listener != null) {
          listener.onPrepared(iMediaPlayer);
        }
      });
      videoView.setOnCompletionListener((iMediaPlayer) -> {
        if (listener != null) {
          listener.onCompletion(iMediaPlayer);
        }
      });
      videoView.setOnErrorListener((iMediaPlayer, i, i1) -> {
        if (listener != null) {
          listener.onError(iMediaPlayer, i, i1);
        }
        // False goes back to the view whatever the listener answers; the listener's own boolean
        // result is dropped, here and in the info callback below.
        return false;
      });
      videoView.setOnInfoListener((iMediaPlayer, i, i1) -> {
        if (listener != null) {
          listener.onInfo(iMediaPlayer, i, i1);
        }
        return false;
      });
      videoView.setOnBufferingUpdateListener((iMediaPlayer, i) -> {
        if (listener != null) {
          listener.onBufferingUpdate(iMediaPlayer, i);
        }
      });
      videoView.setOnSeekCompleteListener((iMediaPlayer) -> {
        if (listener != null) {
          listener.onSeekComplete(iMediaPlayer);
        }
      });
      videoView.setOnPlayerStateListener((state) -> {
        if (listener != null) {
          listener.onPlayerStateChanged(state);
        }
      });
    }
  }

  interface OnBaiduVideoChangeListener {

    <T extends IMediaPlayer> void onPrepared(T mp);

    <T extends IMediaPlayer> void onCompletion(T mp);

    <T extends IMediaPlayer> boolean onError(T mp, int what, int extra);

    <T extends IMediaPlayer> boolean onInfo(T mp, int what, int extra);

    <T extends IMediaPlayer> void onMetadata(T mp, Bundle data);

    <T extends IMediaPlayer> void onBufferingUpdate(T mp, int percent);

    <T extends IMediaPlayer> void onSeekComplete(T mp);

    /**
     * State changes arrive as the view's PlayerState value rather than as a player instance.
     */
    void onPlayerStateChanged(BDCloudVideoView.PlayerState state);
  }
}
