/*
 * Runs a search for one saved history keyword when its row is clicked, and tags the search as
 * coming from history.
 */
package com.alsavo.activity;

import android.view.View;

import com.alsavo.modem.SearchKeywords;

class HistoryItemClickListener implements View.OnClickListener {
    final SearchTopActivity activity;
    final SearchKeywords keywords;

    HistoryItemClickListener(SearchTopActivity activity, SearchKeywords keywords) {
        this.activity = activity;
        this.keywords = keywords;
    }

    @Override
    public void onClick(View v) {
        // initialized is cleared before searching, whereas a typed search in SearchClickListener
        // sets it to true.
        activity.initialized = false;
        activity.search(keywords.term, SearchTopActivity.SearchSource.HISTORY);
    }

}
