/*
 * Interface for a news view to hear of loaded data, errors, and refresh, load-more and retry
 * requests.
 */
package com.alsavo.fragments.news;

import com.android.volley.a.ResponseEntry;

public interface NewsViewCallback {

    public void onSuccess(Object data);

    public void onError(ResponseEntry error);

    public void onRefresh();

    public void onLoadMore();

    public void onRetry();
}
