/*
 * Delete-button handler for a search-history row. It removes the keyword at its captured position
 * from the adapter list and, by the same index, from SearchHistory, so both must keep one order.
 * It then redraws and logs a click.
 */
package com.alsavo.adapter;

import android.view.View;

import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.callbacks.SearchHistory;

class SearchHistoryRemoveListener implements View.OnClickListener {
    final int position;
    final SearchHistoryAdapter adapter;

    SearchHistoryRemoveListener(SearchHistoryAdapter adapter,int position){
        this.position=position;
        this.adapter=adapter;
    }
    @Override

    public void onClick(View view) {
        adapter.keywords.remove(position);
        SearchHistory.getInstance().removeItem(position);
        adapter.notifyDataSetChanged();
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
    }
}
