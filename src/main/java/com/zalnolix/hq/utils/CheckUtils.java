/*
 * Validates input text, here a mobile number, with one regular expression.
 */
package com.zalnolix.hq.utils;

/**
 * 输入校验
 */
public class CheckUtils {

    /**
     * 11 位中国大陆手机号：1 开头，第二位 3~9
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
