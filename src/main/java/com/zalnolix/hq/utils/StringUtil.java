/*
 * Small text and view helpers: emptiness test, phone masking, two-decimal formatting and a shake
 * animation.
 */
package com.zalnolix.hq.utils;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import java.math.BigDecimal;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * 隐藏手机号中间四位：138****1234
     */
    public static String getTelephoneStr(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from the eighth on, so 13812341234
        // becomes 138****1234.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 保留两位小数，非数字返回 0.00
     */
    public static String FormatDaTa(String data) {
        try {
            // Rounds half up, so "2.345" gives "2.35" and "7" gives "7.00". Null or non-numeric
            // text ends in the catch.
            return new BigDecimal(data.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 左右抖动提示
     */
    public static void setScreenWaggle(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator(4) makes the 10 px shift swing between -10 and +10 four times within
        // 500 ms.
        animation.setInterpolator(new CycleInterpolator(4));
        animation.setDuration(500);
        view.startAnimation(animation);
    }
}
