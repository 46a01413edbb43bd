/*
 * Pull-to-load callback that drives paging for a results activity: refresh starts over at offset 0
 * and clears the list, load-more requests the next page at the current offset, and
 * hasLoadedAllItems returns the activity's hasMoreData flag.
 */
package com.alsavo.search.activity;

import com.srx.widget.a_2;

class LoadMoreCallback implements a_2 {
    final BaseResultAllActivity activity;

    LoadMoreCallback(BaseResultAllActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.offset = 0;
        activity.loadData(activity.createRequestModel());
        activity.adapter.clearItems();
        activity.hasMoreData = false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return activity.hasMoreData;
    }

    @Override
    public void onLoadMore() {
        activity.loadData(activity.createRequestModel());
        activity.page++;
    }
}
