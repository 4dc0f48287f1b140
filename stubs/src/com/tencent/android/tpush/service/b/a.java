// Stand-in for Tencent XG push's internal message manager com.tencent.android.tpush.service.b.a (not served by
// any registry): the two report members that i.java in this package calls. The push stand-in has no server
// to report to, so both do nothing.
package com.tencent.android.tpush.service.b;

import android.content.Context;
import android.content.Intent;

class a {
    static void access$4100(a manager, Context context, Intent message) {
    }

    static void access$4200(a manager, Context context, long id) {
    }
}
