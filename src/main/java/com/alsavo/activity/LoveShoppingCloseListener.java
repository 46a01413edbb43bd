/*
 * Finishes the love shopping screen when its close view is clicked, which returns to the previous
 * screen.
 */
package com.alsavo.activity;

import android.view.View;

class LoveShoppingCloseListener implements View.OnClickListener {
    final LoveShoppingActivity activity;

    LoveShoppingCloseListener(LoveShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
