/*
 * Offers a static hook taking an IMediaPlayer; its body leaves the player unchanged.
 */
package com.baidu.cloud.videoplayer;

import com.baidu.cloud.media.player.IMediaPlayer;

public class IMediaPlayers {

  public static void setMediaPlayerFeatures(IMediaPlayer mediaPlayer) {
  }
}
