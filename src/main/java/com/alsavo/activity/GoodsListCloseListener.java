/*
 * Finishes the GoodsListActivity it holds whenever the view it is attached to is clicked.
 */
package com.alsavo.activity;

import android.view.View;

class GoodsListCloseListener implements View.OnClickListener  {
    final GoodsListActivity activity;
    GoodsListCloseListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
