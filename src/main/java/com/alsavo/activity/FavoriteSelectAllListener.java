package com.alsavo.activity;

import android.widget.CompoundButton;

/**
 * The select-all box of FavoriteListActivity checks or unchecks every row.
 */
class FavoriteSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final FavoriteListActivity activity;

    FavoriteSelectAllListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.adapter.selectAll(isChecked);
    }
}
