// Stand-in for the BokeCC live SDK's DWLivePlayer: a player that plays nothing (see IjkMediaPlayer).
package com.bokecc.sdk.mobile.live;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLivePlayer extends IjkMediaPlayer {

    public DWLivePlayer(Context context) {
    }
}
