/*
 * Adapts a click on the cancel button into a call to the builder's DialogInterface listener,
 * passing the built dialog and BUTTON_NEGATIVE (-2).
 */
package com.alsavo.dialog;

import android.view.View;

class EnquiryNegativeListener implements View.OnClickListener {
    final EnquiryDialog.EnquiryDialogBuilder builder;
    final EnquiryDialog dialog;

    EnquiryNegativeListener(EnquiryDialog.EnquiryDialogBuilder builder, EnquiryDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Read from the builder at click time; create() installs this wrapper only when that
        // listener was non-null.
        builder.negativeListener.onClick(dialog, -2);
    }
}
