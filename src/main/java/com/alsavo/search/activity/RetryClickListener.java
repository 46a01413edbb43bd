/*
 * Tapping the error view hides it and requests the page again at the current offset, which did not
 * advance because the load failed.
 */
package com.alsavo.search.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseResultAllActivity activity;

    RetryClickListener(BaseResultAllActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.errorView.setVisibility(View.GONE);
        activity.loadData(activity.createRequestModel());
    }
}
