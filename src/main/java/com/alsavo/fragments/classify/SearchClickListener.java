/*
 * Tapping the category screen's search field logs a click event, then opens the search screen
 * through the fragment's openSearch.
 */
package com.alsavo.fragments.classify;

import android.view.View;

import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class SearchClickListener implements View.OnClickListener {
    final ClassifyParentFragment fragment;

    SearchClickListener(ClassifyParentFragment fragment) {
        this.fragment = fragment;
    }

   
    @Override
    public void onClick(View v) {
    	EventLogger.sendEventLevels(EventType.EVENT_CLICK, "", "");
        fragment.openSearch();
    }
}
