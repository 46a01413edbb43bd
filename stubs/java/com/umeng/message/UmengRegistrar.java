/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no package registry serves. Written
 * from the app's callers only. No push service registers the device here, so it has no id.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    /** The device's push registration id; "" while it has none. */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
