package com.alsavo.fragments.goodslist;

import com.android.volley.a.h;
import com.android.volley.RequestError;

class SearchErrorListener2 extends h {
    final SearchDataImpl owner;
    final SearchResultCallback view;

    SearchErrorListener2(SearchDataImpl owner, SearchResultCallback view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void d(RequestError error) {
        owner.onSearchFailed(view);
    }
}
