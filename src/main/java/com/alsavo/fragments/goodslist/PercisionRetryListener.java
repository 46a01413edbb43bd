/*
 * Error-view click handler that restarts the presenter's stored request with its current page and
 * body; loadSearch has to have run first.
 */
package com.alsavo.fragments.goodslist;

import android.view.View;

class PercisionRetryListener implements View.OnClickListener {

    final PercisionGoodsListFragment fragment;

    PercisionRetryListener(PercisionGoodsListFragment goodsListFragment) {
        this.fragment = goodsListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.retry();
    }
}
