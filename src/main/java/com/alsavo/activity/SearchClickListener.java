/*
 * On a click of the search button, searches the typed text, or closes the screen if the field is
 * empty.
 */
package com.alsavo.activity;

import android.view.View;
import android.widget.EditText;

import com.b5m.core.commons.ActivityLauncher;

class SearchClickListener implements View.OnClickListener {
    final SearchTopActivity activity;

    SearchClickListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final EditText searchBt = activity.searchBarEdit;
        // In both branches, focus is dropped and the keyboard is hidden before the text is read.
        searchBt.clearFocus();
        ActivityLauncher.hideKeyboard(searchBt);
        String term = searchBt.getText().toString();
        // Only a length of 0 finishes the activity instead of searching, so text of just spaces,
        // such as two spaces, still counts as a term.
        if (term.length() > 0) {
            activity.initialized = true;
            activity.search(term, SearchTopActivity.SearchSource.INPUT);
        } else {
            activity.finish();
        }
    }

}
