/*
 * Same shape as the goods subscriber but for browsing history: the list from HistoryDataMapper
 * goes to view.onLoaded, and any error goes to view.onError without details.
 */
package com.alsavo.usercenter.myfavourite.b;

import com.alsavo.usercenter.myfavourite.model.responsemodel.HistoryModel;

import java.util.List;

import rx.Subscriber;

class HistorySubscriber extends Subscriber<List<HistoryModel>> {

	final FavouriteModel model;

	HistorySubscriber(FavouriteModel model) {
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
	public void onNext(List<HistoryModel> behaviors) {

		model.view.onLoaded(behaviors);

	}

}
