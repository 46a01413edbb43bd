/*
 * On a tap on a suggestion row, hides the keyboard and then searches that row's item after a short
 * delay.
 */
package com.alsavo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.b5m.core.commons.ActivityLauncher;

class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    final SearchTopActivity activity;

    SuggestItemClickListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the list position, picks the item, and negative ids are ignored.
        int pos = (int) id;
        if (pos >= 0) {
            final EditText searchEdit = activity.searchBarEdit;
            searchEdit.clearFocus();
            ActivityLauncher.hideKeyboard(searchEdit);
            // The search waits 100 ms on the edit text's message queue, after the keyboard has
            // been asked to hide.
            searchEdit.postDelayed(new SuggestItemRunnable(this, pos), 100);
        }
    }

}
