// Stand-in for the BokeCC live SDK's DWLive: it logs in from the given LoginInfo (empty room or user
// id fails through onException), answers with room data built from those parameters, hands chat
// messages sent through it back to the room listener, and plays nothing.
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LiveInfo;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DWLive {

    public enum PlayStatus {
        PREPARING, PLAYING
    }

    public enum PlayMode {
        VIDEO, SOUND
    }

    private static final DWLive instance = new DWLive();
    /** Public chat kept per room for the lifetime of the process; what came before a login is its history. */
    private static final Map<String, List<ChatMessage>> roomChats = new HashMap<>();

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private DWLiveListener listener;
    private DWLivePlayer player;
    private TemplateInfo templateInfo;
    private Viewer viewer;
    private RoomInfo roomInfo;
    private LiveInfo liveInfo;
    private List<ChatMessage> history;
    private int quality;
    private int source;

    public static DWLive getInstance() {
        return instance;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    /**
     * Any non-empty room and user id log in here without a server; the real SDK checks the login
     * with the live service and reports a rejection through onException.
     */
    public void startLogin() {
        if (loginListener == null) return;
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getRoomId()) || TextUtils.isEmpty(loginInfo.getUserId())) {
            loginListener.onException(new DWLiveException("登录失败：直播间或用户ID为空"));
            return;
        }
        templateInfo = new TemplateInfo("1", "1", "1");
        // the viewer is the user whose id the custom UA ends with ("a-1_<guid>")
        String ua = loginInfo.getViewerCustomUa();
        String viewerId = TextUtils.isEmpty(ua) ? loginInfo.getViewerName() : ua.substring(ua.indexOf('_') + 1);
        viewer = new Viewer(viewerId, loginInfo.getViewerName());
        roomInfo = new RoomInfo(loginInfo.getRoomId(), loginInfo.getRoomId());
        history = new ArrayList<>(chats());
        liveInfo = new LiveInfo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        loginListener.onLogin(templateInfo, viewer, roomInfo, new PublishInfo());
    }

    public void setDWLivePlayParams(DWLiveListener listener, Context context, DocView docView, DWLivePlayer player) {
        this.listener = listener;
        this.player = player;
    }

    public void start(Surface surface) {
        if (listener == null || roomInfo == null) return;
        // one source line with one quality
        List<QualityInfo> qualities = new ArrayList<>();
        qualities.add(new QualityInfo());
        ArrayList<ChatMessage> before = new ArrayList<>(history);
        DWLiveListener l = listener;
        // the room answers from its own thread; the app posts to its UI thread
        new Thread(() -> {
            l.onInitFinished(1, qualities);
            l.onHistoryChatMessage(before);
            l.onLiveStatus(PlayStatus.PLAYING);
        }).start();
        if (player != null && surface != null) {
            player.setSurface(surface);
            player.setDataSource("cclive://" + roomInfo.getId() + "/" + source + "/" + quality);
        }
    }

    public void restartVideo(Surface surface) throws IOException, DWLiveException {
        if (roomInfo == null) throw new DWLiveException("未登录");
        if (player != null) {
            player.reset();
            player.setSurface(surface);
            player.setDataSource("cclive://" + roomInfo.getId() + "/" + source + "/" + quality);
        }
    }

    public void changePlayMode(Surface surface, PlayMode mode) {
        if (player != null) player.setSurface(mode == PlayMode.VIDEO ? surface : null);
    }

    public void changePlaySource(int index) {
        source = index;
    }

    public void setQuality(int index) {
        quality = index;
    }

    public void docApplyNewConfig(Configuration newConfig) {
    }

    public String getAnnouncement() {
        return null;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    /**
     * The message goes to the room and comes back to the room listener like every public chat,
     * marked with the live (the viewer token) and the viewer's custom UA: "live_id=...&mua=...".
     */
    public void sendPublicChatMsg(String msg) {
        if (TextUtils.isEmpty(msg) || viewer == null) return;
        String ua = loginInfo.getViewerCustomUa();
        ChatMessage message = new ChatMessage(viewer.getId(), viewer.getName(), "student", msg,
                new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()), true,
                TextUtils.isEmpty(ua) ? null : "live_id=" + loginInfo.getViewerToken() + "&mua=" + ua);
        chats().add(message);
        if (listener != null) listener.onPublicChatMessage(message);
    }

    public void onDestroy() {
        listener = null;
        if (player != null) player.release();
        player = null;
    }

    private List<ChatMessage> chats() {
        synchronized (roomChats) {
            List<ChatMessage> list = roomChats.get(roomInfo.getId());
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<>());
                roomChats.put(roomInfo.getId(), list);
            }
            return list;
        }
    }
}
