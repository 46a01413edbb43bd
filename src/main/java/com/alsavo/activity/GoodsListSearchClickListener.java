/*
 * Opens the search entry screen each time the goods list's search view is clicked, with the list
 * activity as the launching context, so it stays underneath.
 */
package com.alsavo.activity;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;

class GoodsListSearchClickListener implements View.OnClickListener {
    final GoodsListActivity activity;

    GoodsListSearchClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.start(activity, SearchTopActivity.class);
    }
}
