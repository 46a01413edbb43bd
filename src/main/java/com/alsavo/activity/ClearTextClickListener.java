/*
 * Empties the search bar's text when the attached view is clicked, and does nothing else itself.
 */
package com.alsavo.activity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final SearchTopActivity activity;

    ClearTextClickListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchBarEdit.setText("");
    }

}
