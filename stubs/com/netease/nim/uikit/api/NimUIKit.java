// Replacement of the NIM UIKit's NimUIKit entry point (the UIKit is not served). It has no chat
// screens: startChatting records the session asked for and tells the caller with a toast. Opening
// a team session makes the team known to the in-memory TeamService stand-in.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.widget.Toast;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;

public final class NimUIKit {

    private static Context context;
    private static boolean initComplete;
    private static final TeamProvider teamProvider = new TeamProvider();
    private static String sessionId;
    private static SessionTypeEnum sessionType;

    private NimUIKit() {
    }

    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
        initComplete = true;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }

    public static Context getContext() {
        return context;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static void startChatting(Context context, String id, SessionTypeEnum type,
                                     SessionCustomization customization, IMMessage anchor) {
        sessionId = id;
        sessionType = type;
        if (type == SessionTypeEnum.Team) {
            NIMClient.getService(TeamService.class).joinTeam(id);
        }
        Toast.makeText(context, "会话: " + id, Toast.LENGTH_SHORT).show();
    }

    public static void startTeamSession(Context context, String tid) {
        startChatting(context, tid, SessionTypeEnum.Team, null, null);
    }

    /** Forgets the session asked for last. */
    public static void logout() {
        sessionId = null;
        sessionType = null;
    }

    /** The id of the last session asked for, or null. */
    public static String getSessionId() {
        return sessionId;
    }

    public static SessionTypeEnum getSessionType() {
        return sessionType;
    }
}
