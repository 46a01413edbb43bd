/*
 * Opens the barcode capture screen when the tab screen's scan button is clicked, then logs a click
 * event with empty labels.
 */
package com.alsavo.activity;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.scan.scancode.CaptureActivity;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class WapTabScanClickListener implements View.OnClickListener {
    final WapTabActivity activity;

    WapTabScanClickListener(WapTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.start(activity, CaptureActivity.class);

        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
    }
}
