// Stand-in for the Alipay SDK's PayTask: no payment service is here, so pay() answers cancelled
// ("6001") in the SDK's "resultStatus={..};result={..};memo={..}" form. Only a test may call
// setPaid(true) to get the paid answer ("9000"); nothing in the app calls it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={" + (sPaid ? "9000" : "6001") + "};result={};memo={}";
    }
}
