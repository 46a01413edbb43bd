/*
 * Callbacks for GoodsListPresenter.loadSearch: loading on and off, error view, loaded BaseDataSet
 * rows, and a response error entry.
 */
package com.alsavo.fragments.goodslist;

import com.b5m.common.model.BaseDataSet;

import java.util.List;

public interface SearchResultCallback {
    public void showLoading();
    public void hideLoading();

    public void showError();

    public void onGoodsLoaded(List<BaseDataSet> data);

    public void onError(com.android.volley.a.ResponseEntry error);
}
