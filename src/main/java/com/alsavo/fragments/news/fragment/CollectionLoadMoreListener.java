/*
 * Pages the collection list for CollectionFragment. Load-more clears the fragment's refreshing
 * flag so that onSuccess appends the page, and refresh sets it. Each then asks the loader's
 * request to load more or refresh, and calls cancel on the loader.
 */
package com.alsavo.fragments.news.fragment;

import android.util.Log;

import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

class CollectionLoadMoreListener implements CustomRecyclerView.PagingListener {

    final CollectionFragment fragment;

    CollectionLoadMoreListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        fragment.refreshing = false;
        fragment.dataManager.getRequest().loadMore();
        fragment.dataManager.cancel();
        Log.i("[CollectionFragment]", "itemsCount " + itemsCount + " maxLastVisiblePosition " + maxLastVisiblePosition);
    }


    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.dataManager.getRequest().refresh();
        fragment.dataManager.cancel();
    }
}
