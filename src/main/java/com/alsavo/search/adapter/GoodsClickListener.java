/*
 * Opens the single-platform result screen for a tapped goods row, passing a SpuItem built from the
 * row's pid and name.
 */
package com.alsavo.search.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.modem.SpuItem;
import com.alsavo.search.activity.OnePlatformResultActivity;
import com.alsavo.search.model.GoodsModel;

class GoodsClickListener implements View.OnClickListener {

    final GoodsAdapter adapter;
    final GoodsModel goodsModel;

    GoodsClickListener(GoodsAdapter adapter, GoodsModel goodsModel) {
        this.adapter = adapter;
        this.goodsModel = goodsModel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        SpuItem item = new SpuItem();
        item.pid = goodsModel.goodsPid;
        item.Title = goodsModel.goodsName;
        // Stored under an empty key, so the receiving screen must read it with the same key.
        bundle.putParcelable("", item);
        intent.putExtras(bundle);
        // The adapter's context must be an Activity, or this cast throws.
        ActivityLauncher.startActivity((Activity)adapter.mContext, OnePlatformResultActivity.class, bundle);
    }

}
