/*
 * Starts the collection-list request for a view. load calls onRefresh, then pairs a
 * CollectionRequest for parsing with a CollectionErrorListener for network errors, and both call
 * finish with the same view on failure.
 */
package com.alsavo.fragments.news.loader;

import com.android.volley.a.PagedRequestBuilder;
import com.alsavo.fragments.news.NewsViewCallback;

public class CollectionLoader implements NewsLoader {
    PagedRequestBuilder request;

    // Hides the loading view and reports the failed load.
    final void finish(NewsViewCallback view) {
        view.onLoadMore();
        view.onRetry();
    }

    @Override
    public PagedRequestBuilder getRequest() {
        // Null until load has run.
        return (request != null) ? request : null;
    }

    @Override
    public void load(String url, NewsViewCallback view, String channelId) {
        view.onRefresh();
        request = new CollectionRequest(this, url, new CollectionErrorListener(this, view), view);
        request.setTag("api/dayShow?action=collectionList&authCode=YOUR_AUTH_CODE").start();
    }

    @Override
    public void cancel() {
        request.start();
    }
}
