/*
 * Error listener for the search request that ignores the error details and passes its bound
 * callback to SearchDataImpl.onSearchFailed.
 */
package com.alsavo.fragments.goodslist;

import com.android.volley.a.ErrorToastListener;
import com.android.volley.RequestError;

class SearchErrorListener2 extends ErrorToastListener {
    final SearchDataImpl owner;
    final SearchResultCallback view;

    SearchErrorListener2(SearchDataImpl owner, SearchResultCallback view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onResponseError(RequestError error) {
        owner.onSearchFailed(view);
    }
}
