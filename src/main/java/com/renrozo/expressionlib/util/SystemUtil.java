/*
 * Converts a dp length to whole pixels using the display density, rounding to the nearest pixel.
 * For example, 10dp at density 1.5 gives 10 × 1.5 + 0.5 = 15.5, which truncates to 15.
 */
package com.renrozo.expressionlib.util;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class SystemUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
