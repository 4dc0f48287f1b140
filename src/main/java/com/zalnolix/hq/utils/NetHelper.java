/*
 * Forwards the connectivity check unchanged to NetUtils.isConnected.
 */
package com.zalnolix.hq.utils;

import android.content.Context;

/**
 * 网络状态
 */
public class NetHelper {

    public static boolean IsHaveInternet(Context context) {
        return NetUtils.isConnected(context);
    }
}
