/*
 * Retries after a load failure by showing the loading view and reloading the goods page for the
 * current category.
 */
package com.alsavo.activity;

import com.alsavo.views.LoadFailView;

class SuperCostLoadFailListener implements LoadFailView.OnRefreshListener {
    final SuperCostActivity activity;

    SuperCostLoadFailListener(SuperCostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.showLoading();
        activity.loadGoodsPage(activity.currentCategory);
    }
}
