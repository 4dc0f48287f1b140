// Stand-in for Tencent XG push's XGPushManager (not served by any registry): a plain stand-in of the push
// service. Registering reaches no push server; it only makes sure this install has its token.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context) {
        XGPushConfig.getToken(context);
    }
}
