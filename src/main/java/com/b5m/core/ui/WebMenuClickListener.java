/*
 * Back-image handler for WebActionBar: steps back in the manager's web view, or finishes the
 * activity when there is no history.
 */
package com.b5m.core.ui;

import android.view.View;

class WebMenuClickListener implements View.OnClickListener {
    final WebActionBar webBar;

    WebMenuClickListener(WebActionBar webBar) {
        this.webBar = webBar;
    }

    @Override
    public void onClick(View v) {
        if (webBar.uiManager != null && !webBar.uiManager.goBack()) {
            webBar.uiManager.getActivity().finish();
        }
    }
}
