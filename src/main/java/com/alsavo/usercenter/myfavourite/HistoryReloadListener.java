/*
 * Resends the history request with the fragment's map as it stands, so "pno" keeps the last page
 * requested.
 */
package com.alsavo.usercenter.myfavourite;

import android.view.View;

class HistoryReloadListener implements View.OnClickListener {
    final MyHistoryFragment fragment;

    HistoryReloadListener(MyHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loader.loadHistory(this.fragment.map);
    }
}
