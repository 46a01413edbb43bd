/*
 * Because an Activity is always the context here, the started screen never gets NEW_TASK and no
 * activity is finished.
 */
package com.b5m.core.commons;

import android.app.Activity;
import android.os.Bundle;

/**
 * Another name for ActivityLauncher.startActivity.
 */
public class ActivityUtils {

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        ActivityLauncher.startActivity(activity, cls, bundle);
    }
}
