/*
 * Negative-button handler for the scan-code clear dialog. It only dismisses the dialog and leaves
 * the history untouched.
 */
package com.alsavo.fragments;

import android.content.DialogInterface;

class ScanCodeCancelListener implements DialogInterface.OnClickListener {
    final HistoryRecordClickListener parent;
    ScanCodeCancelListener(HistoryRecordClickListener f){
        parent=f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
