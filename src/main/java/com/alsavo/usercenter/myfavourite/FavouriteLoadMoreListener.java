/*
 * Serves paging callbacks for the favourites list by advancing the fragment's page counter and
 * parameter map, then calling its loader. Refresh goes through the fragment's reload.
 */
package com.alsavo.usercenter.myfavourite;

import com.srx.widget.LoadMoreCallback;

class FavouriteLoadMoreListener implements LoadMoreCallback {
    final MyFavouriteFragment fragment;

    FavouriteLoadMoreListener(MyFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return this.fragment.reachedEnd;
    }

    @Override
    public boolean isLoading() {
        // Always reports that no load is running, because this listener keeps no in-flight flag.
        return false;
    }

    @Override
    public void onLoadMore() {
        // The counter is incremented before it goes into the map, so a list showing page 1 asks
        // for "pageNum" 2.
        this.fragment.pageNum++;
        this.fragment.refreshing = false;
        this.fragment.map.put("pageNum", "" + this.fragment.pageNum);
        this.fragment.loader.loadGoods(this.fragment.map);
    }

    @Override
    public void onRefresh() {
        this.fragment.reload();
    }
}
