/*
 * Watches the search box as the user types. Non-blank input swaps the right button to a clear icon
 * and asks for auto-fill suggestions. Blank input restores the search icon, cancels queued
 * suggestion requests and shows the search history again.
 */
package com.alsavo.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.alsavo.R;

class SearchTopTextWatcher implements TextWatcher {
    final SearchTopActivity activity;

    SearchTopTextWatcher(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = s.toString().trim();
        activity.updateCancelButton();
        // The input is trimmed first, so whitespace alone counts as empty. Suggestions are also
        // held back until the activity is initialized, and until then the history branch runs.
        if (!input.equals("") && activity.initialized) {
            activity.searchRightButton
                    .setImageResource(R.drawable.ic_clear_search_api_holo_light);
            activity.requestAutoFill(input);
        } else {
            activity.searchRightButton.setImageResource(R.drawable.search_m_icon);

            // Queued requests tagged autoFillRequest are cancelled, so replies to earlier
            // keystrokes are not delivered while the history is shown.
            if (activity.autoFillRequest != null) {
                com.android.volley.a.RequestQueueHolder.cancelAll("autoFillRequest");
            }
            activity.refreshHistory();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }

}
