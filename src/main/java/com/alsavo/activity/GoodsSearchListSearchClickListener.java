/*
 * Starts the search entry screen on each click of the result list's search view; the result list
 * activity stays underneath as the launching context.
 */
package com.alsavo.activity;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;

class GoodsSearchListSearchClickListener implements View.OnClickListener {
    final GoodsSearchListActivity activity;

    GoodsSearchListSearchClickListener(GoodsSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.start(activity, SearchTopActivity.class);
    }
}
