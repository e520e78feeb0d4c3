package com.umeng;

import android.content.Context;

/**
 * Stand-in for the UMeng analytics hooks (UMeng is not served): page resume and pause are
 * reported to no analytics service.
 */
public class UMengInitializer {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
