// Replacement of the NIM UIKit's ApplicationCache: whether the main task is being launched.
package com.netease.nim.uikit;

public final class ApplicationCache {

    private static boolean mainTaskLaunching;

    private ApplicationCache() {
    }

    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }
}
