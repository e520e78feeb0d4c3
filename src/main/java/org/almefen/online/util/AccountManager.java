/*
 * Signs the user out of the app and the NIM chat SDK, sets static refresh flags that other screens
 * read, and then opens sign-in.
 */
package org.almefen.online.util;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.config.preference.Preferences;
import com.netease.nim.login.LogoutHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.ActivityCode;
import org.almefen.commons.util.ActivityUtil;
import org.almefen.commons.util.Contants;
import org.almefen.commons.util.SharedPreUtils;
import org.almefen.commons.util.SharedPreference;
import org.almefen.db.service.NimServiceImpl;
import org.almefen.online.ui.signin.SignInActivity;

public class AccountManager {
    public static boolean isLoagin;
    /**
     * Set true on logout so data screens reload after the next sign-in; nothing in this class sets
     * them back to false.
     */
    public static boolean needRefreshData;
    public static boolean needRefreshStudy;
    public static boolean checkCourseChoice;

    /**
     * The refresh flags are raised and "postion" is reset to 0 before logging out, so screens
     * reached after signing in again reload. Sign-in is then opened with ACTIVITY_SIGNIN.
     */
    public static void logoutAndFinish(Context context) {
        checkCourseChoice = false;
        Contants.isRefreshStars = true;
        needRefreshData = true;
        needRefreshStudy = true;
        SharedPreUtils.getInstance(context).saveValueBySharedPreferences("postion", 0);
        logOut(context);
        Intent homeIntent = new Intent(context, SignInActivity.class);
        ActivityUtil.startActivityForResult(context, ActivityCode.ACTIVITY_SIGNIN, homeIntent);
    }

    /**
     * Steps run in order: local user info and the "mask" value are overwritten, the saved NIM
     * token and account are emptied, then LogoutHelper logs out, the local NIM history is cleared
     * and the SDK's AuthService logs out.
     */
    private static void logOut(final Context context) {
        SharedPreference.setUserInfo(context, UserInfo.getInstance());
        SharedPreUtils.getInstance(context).saveValueBySharedPreferences("mask", "0");
        Preferences.saveUserToken("");
        Preferences.saveUserAccount("");
        LogoutHelper.logout();
        NimServiceImpl service = new NimServiceImpl(context);
        service.clearHistory();
        NIMClient.getService(AuthService.class).logout();
    }

}
