/*
 * Title click handler installed by ActionBar.setKeyword; it starts the search action from the
 * manager's activity.
 */
package com.b5m.core.ui;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;

class SearchClickListener implements View.OnClickListener {
    final ActionBar titleBar;

    SearchClickListener(ActionBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.startAction(titleBar.uiManager.getActivity(), "com.b5m.SEARCH_ACTIVITY");
    }
}
