/*
 * Left-button click handler: steps back in the manager's web view and finishes the activity when
 * there is no history.
 */
package com.b5m.core.ui;

import android.view.View;

class LeftButtonClickListener implements View.OnClickListener {
    final ActionBar titleBar;

    LeftButtonClickListener(ActionBar titleBar){
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.uiManager != null && !titleBar.uiManager.goBack()) {
            titleBar.uiManager.getActivity().finish();
        }
    }
}
