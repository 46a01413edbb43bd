/*
 * Clears the search history on click: it empties the history adapter's list, refreshes the
 * adapter, passes null to the keyword store's save, and hides the history section.
 */
package com.alsavo.activity;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchTopActivity activity;

    ClearHistoryClickListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.historyAdapter.getItems().clear();
        activity.historyAdapter.notifyDataSetChanged();
        activity.keywordStore.save(null);
        activity.switchHistoryVisibility(false);
    }

}
