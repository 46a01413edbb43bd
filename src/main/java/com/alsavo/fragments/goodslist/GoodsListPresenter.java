package com.alsavo.fragments.goodslist;

/**
 * Contract for a goods search presenter: a callback-driven search by key, sort and category, a
 * retry, and access to the paged request.
 */
public interface GoodsListPresenter {

    void loadSearch(String url, SearchResultCallback callback, String key, String sort, String cats);

    void retry();

    com.android.volley.a.PagedRequestBuilder getRequest();
}
