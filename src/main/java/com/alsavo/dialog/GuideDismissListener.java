/*
 * Dismisses the guide dialog on any click of the view it is attached to.
 */
package com.alsavo.dialog;

import android.view.View;

class GuideDismissListener implements View.OnClickListener {
    final B5TGuideDialog dialog;

    GuideDismissListener(B5TGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
