/*
 * Handles a tap on a favourite row's delete button. It fills DelFavouriteReqParams from the item's
 * goods URL and ugcId, then hands it and the row position to the adapter's presenter.
 */
package com.alsavo.usercenter.myfavourite.adapter;

import android.view.View;

import com.alsavo.usercenter.myfavourite.model.responsemodel.DelFavouriteReqParams;
import com.alsavo.usercenter.myfavourite.model.responsemodel.GoodsModel;

class FavouriteDeleteListener implements View.OnClickListener {
    final FavouriteAdapter adapter;
    final GoodsModel model;
    final int position;

    FavouriteDeleteListener(FavouriteAdapter adapter, GoodsModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DelFavouriteReqParams params = new DelFavouriteReqParams();
        params.goodsUrl = this.model.goodsUrl;
        params.ugcId = this.model.ugcId;
        // The position is the one captured at bind time, so it matches the current row only if a
        // rebind followed any earlier removal.
        this.adapter.presenter.deleteFavourite(params, this.position);
    }
}
