/*
 * Closes the search result list on click by finishing its activity, which returns to whichever
 * screen started it.
 */
package com.alsavo.activity;

import android.view.View;

class GoodsSearchListFinishClickListener implements View.OnClickListener {
    final GoodsSearchListActivity activity;

    GoodsSearchListFinishClickListener(GoodsSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
