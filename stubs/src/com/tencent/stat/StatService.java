// Stand-in for Tencent MTA's StatService (not served by any registry): a plain stand-in of the statistics
// service; it sends nothing, so each call does nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {
    public static void onResume(Context context) {
    }

    public static void trackEndPage(Context context, String pageName) {
    }
}
