/*
 * Common interface of DataLoader and CollectionLoader: load starts a request reporting to the
 * callback, and getRequest returns the last request built.
 */
package com.alsavo.fragments.news.loader;

import com.android.volley.a.PagedRequestBuilder;
import com.alsavo.fragments.news.NewsViewCallback;

public interface NewsLoader {
    public void load(String url, NewsViewCallback callback, String channelId);
    public void cancel();
    public PagedRequestBuilder getRequest();
}
