/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app), which no package registry serves. Written from
 * the app's callers only. No Alipay answers here: every payment comes back cancelled (result status
 * 6001), unpaid. Only a test's own call to setTestAnswer sets another raw result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The raw result of a payment the user cancelled. */
    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消支付操作};result={}";

    private static volatile String testAnswer = null;

    /** For tests only: the raw result pay() returns; null (the default) = cancelled. */
    public static void setTestAnswer(String rawResult) {
        testAnswer = rawResult;
    }

    public PayTask(Activity activity) {
    }

    /** Pays the order; returns the raw result text. */
    public String pay(String orderInfo) {
        String answer = testAnswer;
        return answer != null ? answer : CANCELLED;
    }
}
