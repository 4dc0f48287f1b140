package com.tencent.android.tpush.service.b;

import android.content.Context;

/**
 * Runs one report on manager c with context b, chosen by a_3.
 */
class i implements Runnable {
    final a c;
    Context b;

    int a_3;

    public i(a manager, Context context, int reportType) {
        this.c = manager;
        this.b = context;
        this.a_3 = reportType;
    }

    @Override
    public void run() {
        // Type 1 passes a null argument and type 2 passes -1; any other type is only logged.
        switch (this.a_3) {
            case 1:
                a.access$4100(this.c, this.b, null);
                break;
            case 2:
                a.access$4200(this.c, this.b, -1L);
                break;
            default:
                com.tencent.android.tpush.a.a.h("MessageManager", "unknown report type");
                break;
        }
    }
}
