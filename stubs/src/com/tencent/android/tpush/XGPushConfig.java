// Stand-in for Tencent XG push's XGPushConfig (not served by any registry): a plain stand-in of the push
// service. The device token is a random one made on first use and kept in SharedPreferences, so it stays
// the same for this install and is never null.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushConfig {
    public static synchronized String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            // Made on the device, unlike XG push, whose token is issued by its server when the
            // device registers.
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        return token;
    }
}
