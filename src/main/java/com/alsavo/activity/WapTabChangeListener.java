/*
 * Handles a tab change. It shows the chosen tab, clears the selected state of the tab in
 * currentTabId unless that equals "-1", then marks the new tab as selected.
 */
package com.alsavo.activity;

import android.widget.TabHost;

class WapTabChangeListener implements TabHost.OnTabChangeListener {
    final WapTabActivity activity;

    WapTabChangeListener(WapTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        int i = activity.getTabPosition(tabId);
        activity.tabHost.setCurrentTab(i);
        if (!activity.currentTabId.equals("-1")) {
            // Deselecting runs first, so if the ids match, the tab still ends up selected.
            activity.selectTab(activity.currentTabId, false);
        }
        activity.selectTab(tabId, true);
    }
}
