/*
 * Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk), which no package registry
 * serves. Written from the app's callers only. No update service answers here: every check
 * finds no update, shows nothing and completes at once; it is only counted (checks, in memory).
 */
package com.baidu.autoupdatesdk;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class BDAutoUpdateSDK {

    /** The checks asked for so far. */
    public static final AtomicInteger checks = new AtomicInteger();

    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        checks.incrementAndGet();
        callback.onCheckComplete();
    }
}
