/*
 * Pull-to-refresh hooks for the goods list. A refresh reloads the first page of the current
 * category, and load-more requests the next page.
 */
package com.alsavo.activity;

import com.b5m.core.views.pulltorefersh.PullToRefreshBase;

class SuperCostRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final SuperCostActivity activity;

    SuperCostRefreshListener(SuperCostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.loadGoodsPage(activity.currentCategory);
    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {
        // pageIndex is raised before the call so the request asks for the new page;
        // SuperCostLoadMoreListener lowers it again on failure.
        activity.loadGoods(activity.currentCategory, activity.pageSize, ++activity.pageIndex);
    }
}
