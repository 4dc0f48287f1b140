// Stand-in for Tencent XG push's internal logger com.tencent.android.tpush.a.a (not served by any registry):
// the member that com/tencent/android/tpush/service/b/i.java calls, logging through android.util.Log.
package com.tencent.android.tpush.a;

public class a {
    public static void h(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }
}
