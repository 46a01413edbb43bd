/*
 * Positive-button handler for the scan-code clear dialog. It dismisses the dialog, clears the
 * scan-code history file, reloads the first pager page and logs a click event. It relies on index
 * 0 of the fragment's page list being a ScanCodeRecordFragment.
 */
package com.alsavo.fragments;

import android.content.DialogInterface;

import com.alsavo.callbacks.ScanCodeHistory;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class ScanCodeClearListener implements DialogInterface.OnClickListener{

    ScanCodeClearListener(HistoryRecordClickListener f){
        parent=f;
    }

    final HistoryRecordClickListener parent;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ScanCodeHistory.getInstance().clearFile(null);
        ((ScanCodeRecordFragment) parent.fragment.list.get(0)).loadRecords();
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
    }
}
