/*
 * Runnable that makes one report call on the given manager, chosen by an integer type. Type 1
 * passes a null third argument and type 2 passes -1L. Any other value only logs "unknown report
 * type" under the MessageManager tag.
 */
package com.tencent.android.tpush.service.b;

import android.content.Context;

/**
 * Runs one report on manager with context, chosen by reportType.
 */
class i implements Runnable {
    final a manager;
    Context context;

    /**
     * Read when run executes, not when the object is built, so it must be set before the task is
     * posted.
     */
    int reportType;

    public i(a manager, Context context, int reportType) {
        this.manager = manager;
        this.context = context;
        this.reportType = reportType;
    }

    @Override
    public void run() {
        switch (this.reportType) {
            case 1:
                a.access$4100(this.manager, this.context, null);
                break;
            case 2:
                a.access$4200(this.manager, this.context, -1L);
                break;
            default:
                com.tencent.android.tpush.a.a.h("MessageManager", "unknown report type");
                break;
        }
    }
}
