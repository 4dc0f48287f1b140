/*
 * Converts between dp, sp and pixels using the display density values.
 */
package com.zalnolix.hq.utils.adtextviewlib.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class SizeUtil {

    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. So 10 dp at density 1.5
        // gives 15, and 3 dp gives 4.5 + 0.5, which is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int Px2Dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int Sp2Px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
