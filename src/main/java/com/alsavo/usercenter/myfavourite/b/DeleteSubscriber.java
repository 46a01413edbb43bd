/*
 * Receives the result of a favourite-delete request and passes it to the FavouriteModel's view,
 * together with the list position captured at construction. Any error is logged and reported to
 * the view as a delete failure.
 */
package com.alsavo.usercenter.myfavourite.b;

import android.util.Log;

import com.alsavo.usercenter.myfavourite.model.responsemodel.FavoriteData;

import rx.Subscriber;

class DeleteSubscriber extends Subscriber {

	final FavouriteModel model;
	final int position;

	DeleteSubscriber(FavouriteModel model,int postion) {
		super();
		this.model = model;
		this.position=postion;
	}

	public void handleResult(FavoriteData models)
	{
		 model.view.onDeleteResult(models,position);
	}
	
	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		// Log.i rejects a null message, so a message-less error is logged as "null"
		Log.i("error", String.valueOf(e.getMessage()));
		 model.view.onDeleteError();
	}

	@Override
	public void onNext(Object models) {

		handleResult((FavoriteData) models);
	}

}
