// Stand-in for the NetEase NIM SDK's NIMClient (the SDK is not served): hands out the in-memory
// services and keeps the notification settings; it reaches no server.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.HashMap;
import java.util.Map;

public final class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static StatusBarNotificationConfig statusBarConfig = new StatusBarNotificationConfig();
    private static boolean notificationOn = true;

    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            if (type == AuthService.class) {
                service = new AuthService();
            } else if (type == MsgService.class) {
                service = new MsgService();
            } else if (type == TeamService.class) {
                service = new TeamService();
            } else if (type == MixPushService.class) {
                service = new MixPushService();
            } else {
                throw new IllegalArgumentException("no such service: " + type);
            }
            services.put(type, service);
        }
        return (T) service;
    }

    /**
     * Only stores the config here, as toggleNotification below only stores its flag; in the SDK
     * both change how status bar notifications appear.
     */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }
}
