/*
 * Volley error listener for search requests: on a failed response it hides the view's loading
 * indicator and shows its error view, where the retry listener can restart the request.
 */
package com.alsavo.fragments.goodslist;

class SearchErrorListener extends com.android.volley.a.ErrorToastListener {

    final SearchPresenterImpl presenter;
    final GoodsListView view;

    SearchErrorListener(SearchPresenterImpl presenter, GoodsListView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onResponseError(com.android.volley.RequestError error) {
        view.hideLoading();
        view.showError();
    }
}
