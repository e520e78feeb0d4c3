// Replacement of the NIM demo's UserPreferences: the notification switches and the status bar
// config, kept in SharedPreferences (the config as JSON).
package com.netease.nim.config.preference;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public final class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_RING_TOGGLE = "ring_toggle";
    private static final String KEY_VIBRATE_TOGGLE = "vibrate_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_config";

    private UserPreferences() {
    }

    public static boolean getNotificationToggle() {
        return getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        saveBoolean(KEY_NOTIFICATION_TOGGLE, on);
    }

    public static boolean getRingToggle() {
        return getBoolean(KEY_RING_TOGGLE, true);
    }

    public static void setRingToggle(boolean on) {
        saveBoolean(KEY_RING_TOGGLE, on);
    }

    public static boolean getVibrateToggle() {
        return getBoolean(KEY_VIBRATE_TOGGLE, true);
    }

    public static void setVibrateToggle(boolean on) {
        saveBoolean(KEY_VIBRATE_TOGGLE, on);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        SharedPreferences preferences = Preferences.getSharedPreferences();
        String json = preferences == null ? null : preferences.getString(KEY_STATUS_BAR_CONFIG, null);
        StatusBarNotificationConfig config = json == null ? null : new Gson().fromJson(json, StatusBarNotificationConfig.class);
        return config == null ? new StatusBarNotificationConfig() : config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        SharedPreferences preferences = Preferences.getSharedPreferences();
        if (preferences != null) {
            preferences.edit().putString(KEY_STATUS_BAR_CONFIG, new Gson().toJson(config)).apply();
        }
    }

    private static boolean getBoolean(String key, boolean value) {
        SharedPreferences preferences = Preferences.getSharedPreferences();
        return preferences == null ? value : preferences.getBoolean(key, value);
    }

    private static void saveBoolean(String key, boolean value) {
        SharedPreferences preferences = Preferences.getSharedPreferences();
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
