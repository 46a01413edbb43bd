/*
 * Contract for the keyword search: start a search for a view, restart it, and expose the paged
 * request so its page can be changed.
 */
package com.alsavo.fragments.goodslist;

public interface SearchPresenter {

    void loadSearch(String url, GoodsListView view, String key, String sort);

    void retry();

    com.android.volley.a.PagedRequestBuilder getRequest();
}
