/*
 * Callbacks that the search presenter and its request drive: loading indicator on and off, error
 * view, and each parsed page of goods.
 */
package com.alsavo.fragments.goodslist;

import com.alsavo.modem.GoodsList;

import java.util.List;

public interface GoodsListView {
    public void showLoading();
    public void hideLoading();

    public void showError();

    public void onGoodsLoaded(List<GoodsList> data);
}
