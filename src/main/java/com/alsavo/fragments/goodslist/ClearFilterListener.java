/*
 * Click handler that clears the selections held in the filter fragment's data manager and then
 * clears the selection the fragment shows.
 */
package com.alsavo.fragments.goodslist;

import android.view.View;

class ClearFilterListener implements View.OnClickListener {

    final FilterFragment filterFragment;

    ClearFilterListener(FilterFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the data manager or its filter is null; the model is cleared before
        // the view so both end up empty.
        if (filterFragment.dataManager != null && filterFragment.dataManager.getFilter() != null) {
            filterFragment.dataManager.getFilter().clearAllSelected();
            filterFragment.clearSelection();
        }
    }
}
