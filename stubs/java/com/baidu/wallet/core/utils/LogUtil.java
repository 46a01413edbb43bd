/*
 * Stand-in for the Baidu wallet SDK (com.baidu.wallet.core.utils), which no package registry
 * serves. Written from the app's callers only: a debug log line.
 */
package com.baidu.wallet.core.utils;

import android.util.Log;

public class LogUtil {

    public static void logd(String msg) {
        Log.d("BaiduWallet", msg);
    }
}
