/*
 * Handles tab clicks for TabPageIndicatorFontScale by moving the bound ViewPager to the clicked
 * tab's index, then notifying the indicator's listener.
 */
package com.alsavo.views.indicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabPageIndicatorFontScale indicator;

    TabClickListener(TabPageIndicatorFontScale indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        TabPageIndicatorFontScale.TabView tabView = (TabPageIndicatorFontScale.TabView) view;
        // Read before the page changes, so a click on the current tab can be recognised as a
        // reselect.
        int oldSelected = indicator.mViewPager.getCurrentItem();
        int newSelected = tabView.getIndex();
        indicator.mViewPager.setCurrentItem(newSelected);
        // An OnTabSelectedListener gets onTabSelected on every click, before any reselect call.
        if (indicator.tabReselectedListener instanceof TabPageIndicatorFontScale.OnTabSelectedListener) {
            ((TabPageIndicatorFontScale.OnTabSelectedListener) indicator.tabReselectedListener).onTabSelected(newSelected);
        }
        if (oldSelected == newSelected && indicator.tabReselectedListener != null) {
            indicator.tabReselectedListener.onTabReselected(newSelected);
        }
    }
}
