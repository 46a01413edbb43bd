package com.alsavo.activity;

import android.widget.CompoundButton;

import com.alsavo.modem.FavoriteInfo;

/**
 * A row's check box of FavoriteListActivity adds its favourite to the selection or takes it out.
 */
class FavoriteItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FavoriteListActivity.FavoriteAdapter adapter;
    final FavoriteInfo.FavoriteItem item;

    FavoriteItemCheckListener(FavoriteListActivity.FavoriteAdapter adapter, FavoriteInfo.FavoriteItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            adapter.selectedItems.remove(item);
        } else if (!adapter.selectedItems.contains(item)) {
            adapter.selectedItems.add(item);
        }
    }
}
