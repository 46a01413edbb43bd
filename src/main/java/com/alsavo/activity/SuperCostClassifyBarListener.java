/*
 * Takes a category chosen on the classify bar, stores it as the current category and reloads the
 * goods page for it.
 */
package com.alsavo.activity;

import com.alsavo.views.ClassifyBarView;

class SuperCostClassifyBarListener implements ClassifyBarView.OnFilterListener {
    final SuperCostActivity activity;

    SuperCostClassifyBarListener(SuperCostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(int category) {
        activity.currentCategory = category;
        activity.loadGoodsPage(activity.currentCategory);
    }
}
