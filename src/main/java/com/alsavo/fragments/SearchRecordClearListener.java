/*
 * Positive-button handler for the search-history clear dialog. It dismisses the dialog, clears the
 * search history file, reloads pager page 1 (cast to SearchRecordFragment) and logs a click event.
 */
package com.alsavo.fragments;

import android.content.DialogInterface;

import com.alsavo.callbacks.SearchHistory;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class SearchRecordClearListener implements DialogInterface.OnClickListener {
    final HistoryRecordClickListener parent;
    SearchRecordClearListener(HistoryRecordClickListener p){
        parent=p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SearchHistory.getInstance().clearFile(null);
        ((SearchRecordFragment) parent.fragment.list.get(1)).loadRecords();
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
    }
}
