/*
 * Handles taps in the category list. Position 0 resets to all goods. Other positions select a
 * child category, and the category tree is fetched once and cached on the activity before the
 * choice is applied.
 */
package com.alsavo.activity;

import android.view.View;

import com.android.volley.Request.Method;
import com.b5m.core.commons.UrlUtils;
import com.alsavo.views.support.OnItemClickListener;

class SuperCostClassifyListener implements OnItemClickListener {
    final SuperCostActivity activity;

    SuperCostClassifyListener(SuperCostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Row 0 stores -1 as the current category and reloads without touching the classify bar.
        if (position == 0) {
            activity.currentCategory = -1;
            activity.loadGoodsPage(activity.currentCategory);
        } else {
            // Without a cached tree, a loading view is shown and SuperCostClassifyRequestListener
            // finishes this selection when the fetch replies.
            if (activity.classifyInfo == null) {
                activity.showLoading();
                new com.android.volley.a.RequestBuilder(new SuperCostClassifyRequestListener(this, position))
                        .setRequestUrl(UrlUtils.prependHost("/api/bwt_categories/all.json", "")).setRequestMethod(Method.GET).start();
            } else {
                activity.classifyBarView.setCategory(activity.classifyInfo, position - 1);
                // Rows are offset by one from child indices because of row 0, so tapping position
                // 3 selects classifyInfo.children.get(2).
                activity.currentCategory = activity.classifyInfo.children.get(position - 1).id;
                activity.loadGoodsPage(activity.currentCategory);
                activity.toggleNavigationBar();
            }
        }
    }
}
