// Stand-in for the Baidu player's FullScreenUtils: toggles the activity between full screen and normal.
package com.baidu.cloud.videoplayer.popview;

import android.app.Activity;
import android.view.WindowManager;

public class FullScreenUtils {

    public static void toggleHideyBar(Activity activity) {
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
