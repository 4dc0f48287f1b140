// Stand-in for Alipay's PayTask (the served SDK reaches Alipay's servers, which no run may reach): a plain
// stand-in of the payment service. pay() answers unpaid (resultStatus 6001, the user left the payment) in
// the result format the app parses: resultStatus={...};memo={...};result={...}.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextResultStatus;

    /**
     * For tests only; the app never calls it. Sets the resultStatus (e.g. "9000" paid, "8000" being
     * confirmed) that the next pay() answers; later pays answer unpaid again.
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and showLoading and shows nothing, unlike Alipay's PayTask, which runs the
     * payment for that order.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus;
            nextResultStatus = null;
        }
        if (status == null) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
