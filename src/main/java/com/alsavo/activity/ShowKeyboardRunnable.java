/*
 * Shows the soft keyboard for the search bar of the activity it was given, each time it is run.
 */
package com.alsavo.activity;

import com.b5m.core.commons.ActivityLauncher;

class ShowKeyboardRunnable implements Runnable {
    final SearchTopActivity activity;

    ShowKeyboardRunnable(SearchTopActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ActivityLauncher.showKeyboard(activity.searchBarEdit);
    }
}
