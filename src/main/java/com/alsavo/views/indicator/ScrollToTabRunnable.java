/*
 * Smooth-scrolls the indicator so the given tab is centred, then clears the indicator's
 * pending-runnable reference. For example, a tab at left 300 and 100 wide in a 400-wide indicator
 * scrolls to 300 - (400 - 100) / 2 = 150.
 */
package com.alsavo.views.indicator;

import android.view.View;

class ScrollToTabRunnable implements Runnable {

    final TabPageIndicatorFontScale indicator;
    final View tab;

    ScrollToTabRunnable(TabPageIndicatorFontScale indicator, View tab) {
        this.indicator = indicator;
        this.tab = tab;
    }

    @Override
    public void run() {
        if (tab != null) {
            int scrollPos = tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2;
            indicator.smoothScrollTo(scrollPos, 0);
            indicator.scrollRunnable = null;
        }
    }
}
