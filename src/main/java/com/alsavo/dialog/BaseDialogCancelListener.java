/*
 * Forwards a cancel-button click to the owning BaseDialog's clickListener when one is set; nothing
 * here dismisses the dialog.
 */
package com.alsavo.dialog;

import android.view.View;

class BaseDialogCancelListener implements View.OnClickListener {
    final BaseDialog dialog;

    BaseDialogCancelListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (dialog.clickListener != null) {
            dialog.clickListener.onButtonClick(view);
        }
    }
}
