/*
 * Deferred step of a suggestion tap: it looks up the item at the stored position in the activity's
 * history adapter and searches its term as input.
 */
package com.alsavo.activity;

import com.alsavo.modem.SearchKeywords;

class SuggestItemRunnable implements Runnable {
    final SuggestItemClickListener parent;
    final int position;

    SuggestItemRunnable(SuggestItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        parent.activity.initialized = false;
        // The position here is the row id that SuggestItemClickListener cast to int.
        SearchKeywords item = (SearchKeywords) parent.activity.historyAdapter.getItem(position);
        parent.activity.search(item.term, SearchTopActivity.SearchSource.INPUT);
    }
}
