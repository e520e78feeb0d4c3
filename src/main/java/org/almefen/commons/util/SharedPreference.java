/*
 * Stores the signed-in user's profile in the "user_info" preferences file and a privacy-consent
 * flag in a separate "system" file. setUserInfo writes 17 fields under fixed keys that getUserInfo
 * reads back, so both lists must keep the same keys; signOut and isSignIn are built on those two.
 * Writes use apply, so they return before reaching disk while later reads in the process already
 * see the new values.
 */
package org.almefen.commons.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.almefen.commons.model.UserInfo;

public class SharedPreference {

    private static SharedPreferences init(Context context) {
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    private static SharedPreferences initSystem(Context context) {
        return context.getSharedPreferences("system", Context.MODE_PRIVATE);
    }

    public static void setUserPrivacy(Context context, boolean isUserPrivacy) {
        // Kept in the "system" file so signOut, which rewrites only user_info keys, leaves consent
        // intact.
        SharedPreferences.Editor editor = initSystem(context).edit();
        editor.putBoolean("user_privacy", isUserPrivacy);
        editor.apply();
    }

    public static void setUserInfo(Context context, UserInfo user) {
        SharedPreferences.Editor editor = init(context).edit();
        // A null string from a getter makes putString remove that key, which then reads back as
        // "". The current class is stored under "class".
        editor.putString("token", user.getToken())
                .putString("id", user.getId())
                .putString("guid", user.getGuid())
                .putString("birth", user.getBirthday())
                .putString("display_name", user.getDisplay_name())
                .putString("face_img", user.getFace_img())
                .putString("mobile", user.getMobile())
                .putInt("is_lock", user.getIs_lock())
                .putString("reg_source", user.getReg_source())
                .putString("full_name", user.getFull_name())
                .putString("class", user.getCurrentClass())
                .putString("student_account", user.getStudent_account())
                .putString("teacher_guid", user.getTeacher_guid())
                .putString("teacher_account", user.getTeacher_account())
                .putString("wx_unionid", user.getWx_unionid())
                .putInt("sex", user.getSex())
                .putInt("auth_photo", user.getFlag_auth_photo());
        editor.apply();
    }

    public static boolean isUserPrivacy(Context context) {
        // A null context reports false, as if consent was never given.
        boolean isAccept = false;
        UserInfo.getInstance();
        if (context != null) {
            SharedPreferences sp = initSystem(context);
            isAccept = sp.getBoolean("user_privacy", false);
        }
        return isAccept;
    }

    public static UserInfo getUserInfo(Context context) {
        // Fills and returns a new UserInfo, so every caller gets its own object. With a null
        // context it is returned empty. Missing strings default to "" and missing ints to 0.
        UserInfo user = UserInfo.getInstance();
        SharedPreferences sp;
        if (context != null) {
            sp = init(context);
            // Each key here must match the one written in setUserInfo; a mismatched key silently
            // reads its default.
            user.setToken(sp.getString("token", ""))
                    .setId(sp.getString("id", ""))
                    .setGuid(sp.getString("guid", ""))
                    .setBirthday(sp.getString("birth", ""))
                    .setDisplay_name(sp.getString("display_name", ""))
                    .setFace_img(sp.getString("face_img", ""))
                    .setMobile(sp.getString("mobile", ""))
                    .setIs_lock(sp.getInt("is_lock", 0))
                    .setReg_source(sp.getString("reg_source", ""))
                    .setFull_name(sp.getString("full_name", ""))
                    .setCurrentClass(sp.getString("class", ""))
                    .setTeacher_guid(sp.getString("teacher_guid", ""))
                    .setTeacher_account(sp.getString("teacher_account", ""))
                    .setStudent_account(sp.getString("student_account", ""))
                    .setWx_unionid(sp.getString("wx_unionid", ""))
                    .setSex(sp.getInt("sex", 0))
                    .setFlag_auth_photo(sp.getInt("auth_photo", 0));
        }
        return user;
    }

    public static boolean isSignIn(Context context) {
        // Signed in means the stored token is non-empty. Preferences are read twice per call.
        return getUserInfo(context) != null && !TextUtils.isEmpty(getUserInfo(context).getToken());
    }

    /**
     * All 17 user keys are overwritten with whatever UserInfo.getInstance() holds, so isSignIn
     * turns false only if that token is empty.
     */
    public static void signOut(Context context) {
        // Saves an empty UserInfo, which clears the stored user.
        setUserInfo(context, UserInfo.getInstance());
    }
}
