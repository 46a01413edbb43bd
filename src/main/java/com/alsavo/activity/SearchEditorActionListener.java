/*
 * Starts a search from the keyboard: a search action or IME_NULL (an Enter key press) sends the
 * search bar text to SearchTopActivity.search, tagged as typed input.
 */
package com.alsavo.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchTopActivity activity;
    SearchEditorActionListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            activity.search(activity.searchBarEdit.getText().toString(), SearchTopActivity.SearchSource.INPUT);
            // The action is reported as handled; other actions return false so the system applies
            // its default behaviour.
            result = true;
        }

        return  result;
    }
}
