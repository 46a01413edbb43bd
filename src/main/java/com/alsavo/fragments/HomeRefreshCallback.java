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
    public void b(com.android.volley.a.ResponseEntry result) {
        fragment.recyclerView.setRefreshing(false);
        super.b(result);
        String response = result.rawJson;
        if (result != null && !TextUtils.isEmpty(response)) {
            fragment.loadHome(response);

            fragment.recyclerView.setLoadingMore(false);
            // we do cache here
            CacheUtils.writeCache(UrlUtils.addApiBaseUrl("api/index"), response);
        }
    }

    @Override
    public void d(com.android.volley.RequestError error) {
        super.d(error);
        fragment.recyclerView.setRefreshing(false);
    }
}
