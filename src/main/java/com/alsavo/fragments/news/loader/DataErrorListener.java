/*
 * Handles network errors for DataLoader. After the base ErrorToastListener handles the error, it
 * calls loader.finish, so the view gets onLoadMore and then onRetry.
 */
package com.alsavo.fragments.news.loader;

import com.android.volley.VolleyError;
import com.android.volley.a.ErrorToastListener;
import com.alsavo.fragments.news.NewsViewCallback;

class DataErrorListener extends ErrorToastListener {
    final DataLoader loader;
    final NewsViewCallback view;

    DataErrorListener(DataLoader l, NewsViewCallback v) {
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
