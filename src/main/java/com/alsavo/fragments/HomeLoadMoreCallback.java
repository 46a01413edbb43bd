/*
 * Volley response handler for the next page of the home feed. It parses the JSON into a HomeItem,
 * takes the first floor, appends that floor's items to the adapter and advances the page counter.
 * When the current page equals the total page count, it marks the end of the feed. Both the
 * success and the error path clear the recycler view's loading-more flag.
 */
package com.alsavo.fragments;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alsavo.modem.FloorItem;
import com.alsavo.modem.HomeItem;

import java.util.List;

class HomeLoadMoreCallback extends com.android.volley.a.ErrorToastListener {
    final HomeFragment fragment;
    HomeLoadMoreCallback(HomeFragment f){
        fragment = f;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        super.onResponse(result);
        fragment.recyclerView.setLoadingMore(false);
        String response = result.rawJson;
        if (result != null && !TextUtils.isEmpty(response)) {
            HomeItem item = JSON
                    .parseObject(response, HomeItem.class);
            List<FloorItem> list = item.floor;
            // A missing or empty floor list leaves the adapter, sort and page unchanged.
            if (list != null && list.size() > 0) {
                FloorItem homeLoadMoreItem = list.get(0);
                fragment.sort = homeLoadMoreItem.sort;
                List homeItems = homeLoadMoreItem.data;
                homeItems = fragment.blankTitles(homeItems);

                fragment.adapter.addDataItems(homeItems);
                // getBodyCount already includes the new items, so subtracting their size gives the
                // insert start: 20 body items after adding 5 means rows 15 to 19 are inserted.
                fragment.adapter.insertBodyItems(fragment.adapter.getBodyCount() - homeItems.size(), homeItems.size());

                // Example: on page 3 of 3 the adapter shows its no-more footer and loadingMore
                // becomes true, then page moves on to 4.
                if (fragment.page == homeLoadMoreItem.totalPages) {
                    fragment.loadingMore = true;
                    fragment.adapter.showNoMore();
                }
                fragment.page++;
            }
        }
    }

    @Override
    public void onResponseError(com.android.volley.RequestError error) {
        super.onResponseError(error);
        fragment.recyclerView.setLoadingMore(false);
    }
}
