// Stand-in for the Alipay SDK (not served by any registry): only the members the app calls.
//
// Behaviour (billing stand-in): nothing is ever paid. pay(...) answers at once, in Alipay's result
// form, "resultStatus={6001};memo={cancelled};result={}" (6001 = the user cancelled).
//
// Test hook (the only way to get another answer): PayTask.setPaidForTest(boolean paid).
// While set to true, pay(...) answers "resultStatus={9000};memo={paid};result={}" (9000 = paid).
// The flag stays until the test sets it back to false.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** Test hook: see the comment at the top of this file. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={paid};result={}";
        }
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
