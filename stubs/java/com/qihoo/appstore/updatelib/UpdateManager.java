/*
 * Stand-in for the Qihoo 360 app-store update library (com.qihoo.appstore.updatelib), which no
 * package registry serves. Written from the app's callers only. No update service answers here:
 * a check finds no update and shows nothing.
 */
package com.qihoo.appstore.updatelib;

import android.content.Context;

public class UpdateManager {

    public static void checkUpdate(Context context) {
    }
}
