/*
 * Click handler that restarts the goods list fragment's current request through its data
 * controller without changing its page.
 */
package com.alsavo.fragments.goodslist;

import android.view.View;

class GoodsListRetryListener implements View.OnClickListener {

    final GoodsListFragment fragment;

    GoodsListRetryListener(GoodsListFragment goodsListFragment) {
        this.fragment = goodsListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dataController.retry();
    }
}
