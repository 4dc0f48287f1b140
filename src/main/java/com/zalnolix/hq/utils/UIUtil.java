/*
 * Window and screen helpers: dimming the whole activity window through its alpha, and estimating
 * how many characters fit on one line.
 */
package com.zalnolix.hq.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class UIUtil {

    /**
     * 弹窗关闭后恢复窗口亮度
     */
    public static void brighten(Activity activity, boolean dim) {
        setAlpha(activity, 1f);
    }

    /**
     * 弹窗显示时窗口变暗
     */
    public static void darken(Activity activity, boolean dim) {
        setAlpha(activity, 0.5f);
    }

    /**
     * 首页公告一行能放下的字数：屏宽减去两侧 80dp，每字 14sp（ADTextView 的字号）
     */
    public static int MuchWords(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, with a 1080 px width, density 3 and scaledDensity 3, (1080 - 240) / 42 = 20
        // characters.
        return (int) ((dm.widthPixels - 80 * dm.density) / (14 * dm.scaledDensity));
    }

    private static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
