package com.alsavo.activity;

import com.android.volley.VolleyError;

/**
 * Answer of one favourites page: FavoriteListActivity shows it (refreshed or appended), then the
 * loading view and the pull header go away; after an error only the latter.
 */
class FavoriteListCallback extends com.android.volley.a.ErrorToastListener {
    final FavoriteListActivity activity;
    final boolean isRefresh;

    FavoriteListCallback(FavoriteListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        super.onResponse(result);
        activity.handleResponse(result.rawJson, isRefresh);
        activity.finishRefresh();
    }

    @Override
    public void onResponseError(VolleyError e) {
        super.onResponseError(e);
        activity.finishRefresh();
    }
}
