package com.alsavo.activity;

/**
 * The user-products answer of OrderGoodsActivity goes to parseData2, which fills the three tabs.
 */
class OrderGoodsProductsCallback extends com.android.volley.a.ErrorToastListener {
    final OrderGoodsActivity activity;

    OrderGoodsProductsCallback(OrderGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        super.onResponse(result);
        activity.parseData2(result.rawJson);
    }
}
