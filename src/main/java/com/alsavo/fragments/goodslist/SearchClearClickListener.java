/*
 * Click handler that, when the fragment's filter source holds a filter, clears every selection in
 * it and then asks the fragment to redraw its filters.
 */
package com.alsavo.fragments.goodslist;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final SpuFilterFragment fragment;

    SearchClearClickListener(SpuFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.filterSource != null && fragment.filterSource.getSpuFilter() != null) {
            fragment.filterSource.getSpuFilter().clearAllSelected();
            fragment.refreshFilters();
        }
    }
}
