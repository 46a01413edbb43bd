/*
 * Flips a link filter on tap by storing the inverse of the view's selected state in the
 * FilterEntity held in the view's tag, then selecting the view to match.
 */
package com.alsavo.adapter;

import android.view.View;

import com.alsavo.modem.FilterEntity;

class FilterLinkClickListener implements View.OnClickListener {
    final FilterLinkAdapter.FilterLinkGridHolder holder;

    FilterLinkClickListener(FilterLinkAdapter.FilterLinkGridHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FilterEntity item = (FilterEntity) v.getTag();
        item.setClicked(!v.isSelected());
        v.setSelected(item.isClicked());
    }
}
