/*
 * Dismisses the SKU dialog on any click of the view it is attached to, which is the dialog's root
 * view.
 */
package com.alsavo.dialog;

import android.view.View;

class SKUDismissListener implements View.OnClickListener {
    final SKUDialog dialog;

    SKUDismissListener(SKUDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
