/*
 * Paging callbacks for the goods list: both paths set the fragment's replaceMode, move the shared
 * request's page, and restart that request through the data controller, so the page changes before
 * retry.
 */
package com.alsavo.fragments.goodslist;

import android.util.Log;

import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

class GoodsListLoadMoreListener implements CustomRecyclerView.PagingListener {

    final GoodsListFragment fragment;

    GoodsListLoadMoreListener(GoodsListFragment goodsListFragment) {
        this.fragment = goodsListFragment;
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        // replaceMode is false here and true in onRefresh, telling the fragment which kind of load
        // the next response belongs to.
        fragment.replaceMode = false;
        fragment.dataController.getRequest().nextPage();
        fragment.dataController.retry();
        // Logs the counts only; they do not affect the request.
        Log.i("loadMore","itemsCount " + itemsCount + " maxLastVisiblePosition " + maxLastVisiblePosition);
    }

    @Override
    public void onRefresh() {
        fragment.replaceMode = true;
        fragment.dataController.getRequest().resetPage();
        fragment.dataController.retry();
    }
}
