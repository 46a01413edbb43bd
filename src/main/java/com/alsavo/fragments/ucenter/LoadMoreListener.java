/*
 * Drives paging for RebateListFragment; both callbacks set the fragment's isRefresh flag, move the
 * shared paged request to the next or first page, and restart it, and onItemsLoaded later uses the
 * flag to append or replace.
 */
package com.alsavo.fragments.ucenter;

import android.util.Log;

import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

class LoadMoreListener implements CustomRecyclerView.PagingListener {
  final RebateListFragment fragment;

  LoadMoreListener(RebateListFragment fragment) {
    this.fragment = fragment;
  }

  // Load the next page
  @Override
  public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {

    // Set before start(), since onItemsLoaded reads it when this response arrives.
    fragment.isRefresh = false;
    fragment.request.nextPage();
    fragment.request.start();
    Log.i("[RebateListFragment]", "loadMore() : itemsCount = " + itemsCount + ", maxLastVisiblePosition = " + maxLastVisiblePosition);
  }

  // Reload from the first page
  @Override
  public void onRefresh() {

    fragment.isRefresh = true;
    fragment.request.resetPage();
    fragment.request.start();
  }
}
