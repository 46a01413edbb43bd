/*
 * Dismisses the share dialog when the cancel button it is attached to is clicked.
 */
package com.alsavo.dialog;

import android.view.View;

class ShareDismissListener implements View.OnClickListener {
    final ShareDialogFragment dialog;

    ShareDismissListener(ShareDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
