/*
 * Is created for each goods item by the adapter. A click opens that item's product URL in a
 * browser, through the adapter's outer activity.
 */
package com.alsavo.activity;

import android.view.View;

import com.alsavo.modem.GoodsInfo;

class SuperCostGoodsClickListener implements View.OnClickListener {
    final SuperCostActivity.GoodsAdapter adapter;
    final GoodsInfo goods;

    SuperCostGoodsClickListener(SuperCostActivity.GoodsAdapter adapter, GoodsInfo goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openBrowser(goods.product_url);
    }
}
