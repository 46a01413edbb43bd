/*
 * Stand-in for the Tencent WeChat SDK (com.tencent.mm.sdk), which no package registry serves.
 * Written from the app's callers only. The API it makes talks to no WeChat app: it keeps each
 * request in memory (sentRequests) and answers none of them, so a WeChat pay stays unpaid. Only
 * a test's own call to setTestPayAnswer makes it answer pay requests, and to setTestLoginAnswer
 * login requests.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {

    /** Every request handed to a stand-in API, oldest first (in memory only). */
    public static final List<BaseReq> sentRequests = new CopyOnWriteArrayList<BaseReq>();

    private static volatile Integer testPayAnswer = null;

    /**
     * For tests only: pay requests are answered with this errCode (0 = paid) through the app's
     * wxapi.WXPayEntryActivity; null (the default) = no answer.
     */
    public static void setTestPayAnswer(Integer errCode) {
        testPayAnswer = errCode;
    }

    static Integer getTestPayAnswer() {
        return testPayAnswer;
    }

    private static volatile String testLoginCode = null;

    /**
     * For tests only: login requests are answered as granted with this authorization code through
     * the app's wxapi.WXEntryActivity; null (the default) = no answer.
     */
    public static void setTestLoginAnswer(String code) {
        testLoginCode = code;
    }

    static String getTestLoginAnswer() {
        return testLoginCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context);
    }
}
