// Replacement of the NIM demo's LogoutHelper: forgets the UIKit's session state on sign-out.
package com.netease.nim.login;

import com.netease.nim.uikit.api.NimUIKit;

public final class LogoutHelper {

    private LogoutHelper() {
    }

    public static void logout() {
        NimUIKit.logout();
    }
}
