// Replacement of the NIM demo's Preferences: the NIM account and token, kept in SharedPreferences
// of the context NimUIKit.init was given.
package com.netease.nim.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.api.NimUIKit;

public final class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    private Preferences() {
    }

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    static SharedPreferences getSharedPreferences() {
        Context context = NimUIKit.getContext();
        return context == null ? null : context.getSharedPreferences("Nim", Context.MODE_PRIVATE);
    }
}
