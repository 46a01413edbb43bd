/*
 * Rx map step for the goods request: it unwraps a FavoriteData response into its goods list.
 */
package com.alsavo.usercenter.myfavourite.b;

import com.alsavo.usercenter.myfavourite.model.responsemodel.FavoriteData;
import com.alsavo.usercenter.myfavourite.model.responsemodel.GoodsModel;

import java.util.List;

class FavouriteDataMapper implements rx.functions.Func1 {

	final FavouriteModel model;

	FavouriteDataMapper(FavouriteModel model) {
		super();
		this.model = model;
	}

	/**
	 * Yields null, not an empty list, when the response has no data payload, and that null flows
	 * on to GoodsSubscriber.onNext.
	 */
	public List<GoodsModel> extractGoods(FavoriteData downResponse) {

		List<GoodsModel> list = null;
		list = downResponse.data != null ? downResponse.data.list : null;
		return list;

	}

	@Override
	public Object call(Object o) {
		return extractGoods((FavoriteData) o);
	}

}
