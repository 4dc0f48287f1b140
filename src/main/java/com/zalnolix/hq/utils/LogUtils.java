/*
 * Both show overloads have empty bodies, so calling them has no effect.
 */
package com.zalnolix.hq.utils;

public class LogUtils {

    public static void show(String TAG, String msg) {
    }

    public static void show(String TAG, String msg, int show_method) {
    }

}
