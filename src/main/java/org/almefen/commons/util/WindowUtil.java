/*
 * Screen helpers: dp to pixel conversion, display width and height in pixels, and insets for the
 * status and navigation bars. The bar heights come from the platform's own dimension resources,
 * looked up by name, and are 0 when the resource is not found.
 */
package org.almefen.commons.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class WindowUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 沉浸式状态栏：窗口延伸到状态栏下，view 顶部让出状态栏高度（固定高度的 view 同时加高）
     */
    public static void setStatusBarHeight(Activity activity, View view) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A fixed height (above 0) grows by the status bar height as well as getting the extra top
        // padding, so the original content area keeps its size. wrap_content and match_parent only
        // get the padding.
        int height = getSystemDimen(activity, "status_bar_height");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 导航栏高度；窗口延伸到导航栏下时，view 底部让出这段高度
     */
    public static int getNavigationBarHeight(Activity activity, View view) {
        int height = getSystemDimen(activity, "navigation_bar_height");
        // Bottom padding is added only when the window has the translucent-navigation flag; the
        // height is returned either way.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + height);
        }
        return height;
    }

    private static int getSystemDimen(Context context, String name) {
        int resourceId = context.getResources().getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
