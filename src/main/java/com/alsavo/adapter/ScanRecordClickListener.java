/*
 * Click handler for a scan-record row: it opens the record at its captured position through the
 * adapter's openModule, then logs a click event.
 */
package com.alsavo.adapter;

import android.view.View;

import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class ScanRecordClickListener implements View.OnClickListener {
        final int position;
        final ScanRecordAdapter adapter;

        ScanRecordClickListener(ScanRecordAdapter adapter, int position) {
            this.position = position;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            adapter.openModule(adapter.modules.get(position));
            EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
        }
    }
