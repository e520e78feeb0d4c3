// Stand-in for the BokeCC live SDK's online replay: it logs in from the given ReplayLoginInfo
// (empty room, user or record id fails through onException), builds the replay data from those
// parameters, and "plays" the record with a player that decodes nothing.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLiveReplay {

    private static final DWLiveReplay instance = new DWLiveReplay();

    private DWLiveReplayLoginListener loginListener;
    private ReplayLoginInfo loginInfo;
    private TemplateInfo templateInfo;
    private RoomInfo roomInfo;
    private ReplayLiveInfo replayLiveInfo;
    private DWLiveReplayListener listener;
    private IjkMediaPlayer player;
    private float speed = 1;

    public static DWLiveReplay getInstance() {
        return instance;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    public void startLogin() {
        if (loginListener == null) return;
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getRoomId()) || TextUtils.isEmpty(loginInfo.getUserId())
                || TextUtils.isEmpty(loginInfo.getRecordId())) {
            loginListener.onException(new DWLiveException("登录失败：回放参数为空"));
            return;
        }
        // Unlike the SDK, which logs in against its server, login here succeeds locally: the
        // template sets each view to "1", the room uses the room id as both its id and its name,
        // and the live start time is the current time.
        templateInfo = new TemplateInfo("1", "1", "1");
        roomInfo = new RoomInfo(loginInfo.getRoomId(), loginInfo.getRoomId());
        replayLiveInfo = new ReplayLiveInfo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        loginListener.onLogin(templateInfo);
    }

    public ReplayLiveInfo getReplayLiveInfo() {
        return replayLiveInfo;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * The context and DocView are ignored in this stub, so nothing is ever drawn into the document
     * view.
     */
    public void setReplayParams(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView docView) {
        this.listener = listener;
        this.player = player;
    }

    public void start(Surface surface) {
        if (player == null || loginInfo == null) return;
        if (listener != null) {
            listener.onInitFinished();
            listener.onChatMessage(new TreeSet<>());
            listener.onQuestionAnswer(new TreeSet<>());
            listener.onBroadCastMessage(new ArrayList<ReplayBroadCastMsg>());
            listener.onPageInfoList(new ArrayList<ReplayPageInfo>());
        }
        player.setSurface(surface);
        player.setDataSource("ccreplay://" + loginInfo.getRoomId() + "/" + loginInfo.getRecordId());
    }

    public void stop() {
        if (player != null) player.stop();
    }

    public void docApplyNewConfig(Configuration newConfig) {
    }

    public void onDestroy() {
        listener = null;
        player = null;
    }
}
