/*
 * Toggles a filter option on tap: the item's clicked flag becomes the opposite of the view's
 * selected state, and the view's selection then mirrors the flag.
 */
package com.alsavo.adapter;

import android.view.View;

import com.alsavo.modem.FilterEntity;

class FilterItemClickListener implements View.OnClickListener {
    final FilerItemAdapter.FilterGridHolder holder;

    FilterItemClickListener(FilerItemAdapter.FilterGridHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FilterEntity item = (FilterEntity) v.getTag();
        item.setClicked(!v.isSelected());
        v.setSelected(item.isClicked());
    }
}
