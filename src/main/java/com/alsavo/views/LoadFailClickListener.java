/*
 * Click handler for a LoadFailView: it hides that view first and then, only if a refresh listener
 * is set, asks it to reload.
 */
package com.alsavo.views;

import android.view.View;

class LoadFailClickListener implements View.OnClickListener {
    final LoadFailView loadFailView;

    LoadFailClickListener(LoadFailView paramLoadFailView) {
        this.loadFailView = paramLoadFailView;
    }

    public void onClick(View paramView) {
        this.loadFailView.setVisibility(View.GONE);
        if (this.loadFailView.refreshListener != null)
            this.loadFailView.refreshListener.onRefresh();
    }
}
