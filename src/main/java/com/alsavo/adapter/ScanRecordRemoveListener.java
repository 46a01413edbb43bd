/*
 * Delete-button handler for a scan-record row. It removes the record at its captured position from
 * the adapter list and, by the same index, from ScanCodeHistory, so both lists must keep one
 * order. It then redraws and logs a click.
 */
package com.alsavo.adapter;

import android.view.View;

import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.callbacks.ScanCodeHistory;

class ScanRecordRemoveListener implements View.OnClickListener{
    final int position;
    final ScanRecordAdapter adapter;
    ScanRecordRemoveListener(ScanRecordAdapter adapter,int position){
        this.position=position;
        this.adapter=adapter;
    }
    @Override
    public void onClick(View view) {
        adapter.modules.remove(position);
        ScanCodeHistory.getInstance().removeItem(position);
        adapter.notifyDataSetChanged();
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
    }
}
