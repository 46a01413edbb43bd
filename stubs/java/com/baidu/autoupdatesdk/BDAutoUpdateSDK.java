/*
 * Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk), which no package registry
 * serves. Written from the app's callers only. No update service answers here: every check
 * finds no update, shows nothing and completes at once.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        callback.onCheckComplete();
    }
}
