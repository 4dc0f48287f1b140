/*
 * Writes a fixed debug-level line to the Android log under the caller's tag.
 */
package cn.lantelio.photopicker.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, "BuildConfig.DEBUG = false");
    }
}
