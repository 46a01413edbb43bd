/*
 * Delivers the mapped goods list, which may be null, to the view's onLoaded on the main thread,
 * and turns any failure into a plain onError call.
 */
package com.alsavo.usercenter.myfavourite.b;

import com.alsavo.usercenter.myfavourite.model.responsemodel.GoodsModel;

import java.util.List;

import rx.Subscriber;

class GoodsSubscriber extends Subscriber<List<GoodsModel>> {

	final FavouriteModel model;

	GoodsSubscriber(FavouriteModel model) {
		super();
		this.model = model;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		model.view.onError();
	}

	@Override
	public void onNext(List<GoodsModel> behaviors) {
		model.view.onLoaded(behaviors);
	}

}
