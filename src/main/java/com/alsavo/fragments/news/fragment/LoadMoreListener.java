/*
 * Pages the list of AmoyFragment. Load-more clears isClear and refresh sets it. Each logs a click
 * event, asks the loader's request to load more or refresh, then calls cancel on the loader.
 */
package com.alsavo.fragments.news.fragment;

import android.util.Log;

import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

import in.srain.cube.views.ptr.recycler.CustomRecyclerView;

class LoadMoreListener implements CustomRecyclerView.PagingListener {

    final AmoyFragment fragment;


    LoadMoreListener(AmoyFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        fragment.isClear = false;
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK,
                "", "",
                "", "");
        fragment.loader.getRequest().loadMore();
        fragment.loader.cancel();
        Log.i("loadMore", "itemsCount " + itemsCount + " maxLastVisiblePosition " + maxLastVisiblePosition);
    }

    /**
     * Mirrors onLoadMore, but sets the flag true and calls refresh instead of loadMore.
     */
    @Override
    public void onRefresh() {
        fragment.isClear = true;
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK,
                "", "",
                "", "");
        fragment.loader.getRequest().refresh();
        fragment.loader.cancel();
    }

}
