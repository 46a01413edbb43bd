/*
 * Volley handler for a pull-to-refresh of the home feed. It stops the refresh spinner and hands a
 * non-empty response to HomeFragment.loadHome. It then clears loading-more and caches the raw JSON
 * under the api/index URL.
 */
package com.alsavo.fragments;

import android.text.TextUtils;

import com.b5m.core.commons.CacheUtils;
import com.b5m.core.commons.UrlUtils;

class HomeRefreshCallback extends com.android.volley.a.ErrorToastListener {
    final HomeFragment fragment;
    HomeRefreshCallback(HomeFragment f){
        fragment = f;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        fragment.recyclerView.setRefreshing(false);
        super.onResponse(result);
        String response = result.rawJson;
        if (result != null && !TextUtils.isEmpty(response)) {
            fragment.loadHome(response);

            // Loading-more is reset because the feed has just been replaced by a fresh first page.
            fragment.recyclerView.setLoadingMore(false);
            // we do cache here
            CacheUtils.writeCache(UrlUtils.addApiBaseUrl("api/index"), response);
        }
    }

    @Override
    public void onResponseError(com.android.volley.RequestError error) {
        super.onResponseError(error);
        // Errors only stop the spinner; the shown feed and the cache stay as they were.
        fragment.recyclerView.setRefreshing(false);
    }
}
