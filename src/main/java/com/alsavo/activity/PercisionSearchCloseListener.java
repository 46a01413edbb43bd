/*
 * Finishes PercisionSearchActivity whenever its close view is clicked, returning to the screen
 * below it.
 */
package com.alsavo.activity;

import android.view.View;

class PercisionSearchCloseListener implements View.OnClickListener {
    final PercisionSearchActivity activity;

    PercisionSearchCloseListener(PercisionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
