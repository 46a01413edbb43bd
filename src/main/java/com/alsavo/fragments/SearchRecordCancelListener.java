/*
 * Negative-button handler for the search-history clear dialog. It only dismisses the dialog and
 * keeps the search history as it is.
 */
package com.alsavo.fragments;

import android.content.DialogInterface;

class SearchRecordCancelListener implements DialogInterface.OnClickListener {
    final HistoryRecordClickListener parent;
    SearchRecordCancelListener(HistoryRecordClickListener p){
        parent=p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
