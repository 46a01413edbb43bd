/*
 * Handles network errors for CollectionLoader. After the base ErrorToastListener handles the
 * error, it calls loader.finish, so the view gets onLoadMore and then onRetry, as after a parse
 * failure.
 */
package com.alsavo.fragments.news.loader;

import com.android.volley.VolleyError;
import com.android.volley.a.ErrorToastListener;
import com.alsavo.fragments.news.NewsViewCallback;

class CollectionErrorListener extends ErrorToastListener {
    final CollectionLoader loader;
    final NewsViewCallback view;

    CollectionErrorListener(CollectionLoader l, NewsViewCallback v) {
        super();
        loader = l;
        view = v;
    }

    @Override
    public void onResponseError(VolleyError volleyerror) {
        super.onResponseError(volleyerror);
        loader.finish(view);
    }
}
