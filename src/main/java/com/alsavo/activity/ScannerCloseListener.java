/*
 * Closes the scanner on click. When the activity's returnResult flag is set, the tab screen is
 * started first, so the user lands there once the scanner finishes.
 */
package com.alsavo.activity;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;

class ScannerCloseListener implements View.OnClickListener {
    final ScannerActivity activity;

    ScannerCloseListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.returnResult) {
            ActivityLauncher.start(activity, WapTabActivity.class, false);
        }
        activity.finish();
    }
}
