/*
 * Key listener for the search activity that returns false for every key, so each event, Enter
 * included, goes on to the view's default handling.
 */
package com.alsavo.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final SearchTopActivity activity;

    EnterKeyListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
        }
        return false;
    }

}
