/*
 * Stand-in for the Baidu wallet SDK (com.baidu.paysdk.api), which no package registry serves.
 * Written from the app's callers only. No Baidu wallet answers here: every payment ends not paid,
 * cancelled (result code 2). Only a test's own call to setTestAnswer sets another result.
 */
package com.baidu.paysdk.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduPay {

    /** Result code of a payment the user cancelled. */
    public static final int CANCELLED = 2;

    private static final BaiduPay instance = new BaiduPay();

    private static volatile Integer testCode = null;
    private static volatile String testDesc = null;

    /** For tests only: the result doPay answers (0 = paid); a null code (the default) = cancelled. */
    public static void setTestAnswer(Integer resultCode, String payDesc) {
        testCode = resultCode;
        testDesc = payDesc;
    }

    private BaiduPay() {
    }

    public static BaiduPay getInstance() {
        return instance;
    }

    public void doPay(Context context, String orderInfo, PayCallBack callBack, Map<String, String> params) {
        Integer code = testCode;
        if (code != null) {
            callBack.onPayResult(code, testDesc != null ? testDesc : "");
        } else {
            callBack.onPayResult(CANCELLED, "cancel");
        }
    }
}
