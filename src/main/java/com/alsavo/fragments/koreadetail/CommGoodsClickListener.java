/*
 * Opens the detail page of the recommended goods at one adapter position.
 */
package com.alsavo.fragments.koreadetail;

import android.view.View;

/**
 * A tap on a recommended goods opens its detail page.
 */
class CommGoodsClickListener implements View.OnClickListener {

    final DetailInfoFragment.CommGoodsAdapter adapter;
    final int position;

    CommGoodsClickListener(DetailInfoFragment.CommGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The list is read at tap time, but the position was fixed at construction, so the list
        // must still hold that index.
        adapter.getFragment().openKoreaDetail(adapter.goodsList.get(position).tid);
    }
}
