/*
 * Reads the default display's pixel size through the application context and classifies a raw
 * touch x against half the width.
 */
package com.mivano.video.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

  public static int getWidth(Context context) {
    DisplayMetrics outMetrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(outMetrics);
    return outMetrics.widthPixels;
  }

  public static int getHeight(Context context) {
    DisplayMetrics outMetrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(outMetrics);
    return outMetrics.heightPixels;
  }

  /**
   * Integer halving: on a 1080-px display the midline is 540, and rawX 540 counts as neither right
   * nor left.
   */
  public static boolean isInRight(Context activity, int rawX) {
    return rawX > getWidth(activity) / 2;
  }


  public static boolean isInLeft(Context activity, int rawX) {
    return rawX < getWidth(activity) / 2;
  }
}
