// Stand-in for the BokeCC live SDK's offline replay: it reads nothing from the unzipped folder and
// "plays" it with a player that decodes nothing.
package com.bokecc.sdk.mobile.live.replay;

import android.view.Surface;

import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLiveLocalReplay {

    private static final DWLiveLocalReplay instance = new DWLiveLocalReplay();

    private DWLiveLocalReplayListener listener;
    private IjkMediaPlayer player;
    private String path;

    public static DWLiveLocalReplay getInstance() {
        return instance;
    }

    public void setReplayParams(DWLiveLocalReplayListener listener, IjkMediaPlayer player, DocView docView, String path) {
        this.listener = listener;
        this.player = player;
        this.path = path;
    }

    public void start(Surface surface) {
        if (player == null || path == null) return;
        if (listener != null) {
            // Unlike the SDK, nothing is read from the folder: the room id and name both come from
            // the folder name, and every message list passed on is empty.
            String name = new File(path).getName();
            listener.onInfo(new TemplateInfo("1", "1", "1"), new RoomInfo(name, name));
            listener.onInitFinished();
            listener.onChatMessage(new TreeSet<>());
            listener.onQuestionAnswer(new TreeSet<>());
            listener.onBroadCastMessage(new ArrayList<>());
        }
        player.setSurface(surface);
        player.setDataSource(path);
    }

    public void stop() {
        if (player != null) player.stop();
    }

    public void onDestroy() {
        listener = null;
        player = null;
    }
}
