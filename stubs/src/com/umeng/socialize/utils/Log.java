// Stand-in for Umeng share's Log (not served by any registry): debug logging through android.util.Log.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
