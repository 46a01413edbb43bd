/*
 * Click handler for a search-history row: it reruns the search for the keyword at its captured
 * position through openSearch, then logs a click event.
 */
package com.alsavo.adapter;

import android.view.View;

import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class SearchHistoryClickListener implements View.OnClickListener {
    final int position;
    final SearchHistoryAdapter adapter;

    SearchHistoryClickListener(SearchHistoryAdapter adapter,int position){
        this.position=position;
        this.adapter=adapter;
    }
    @Override
    public void onClick(View view) {
        adapter.openSearch(adapter.keywords.get(position).term);
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
    }
}
