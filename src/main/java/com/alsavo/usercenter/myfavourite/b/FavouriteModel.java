/*
 * Starts the three network calls behind the favourites and history screens and routes their
 * results back to one FavouriteListView. Each call subscribes on an io thread and delivers on the
 * Android main thread, so subscribers can touch the view directly. Both load calls map the
 * response to a plain list before it reaches their subscriber, while the delete call passes the
 * raw response through.
 */
package com.alsavo.usercenter.myfavourite.b;

import com.alsavo.activity.B5MApplication;
import com.alsavo.usercenter.myfavourite.FavouriteListView;
import com.alsavo.usercenter.myfavourite.model.responsemodel.DelFavouriteReqParams;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavouriteModel {

	/**
	 * Package-private so the subscribers in this package can call back into it.
	 */
	FavouriteListView view;

	public FavouriteModel(FavouriteListView view) {
		super();
		this.view = view;
	}

	/**
	 * 加载商品列表
	 * */
	public void loadGoods(Map<String, String> params) {
		Subscriber subscriber = new GoodsSubscriber(FavouriteModel.this);
		B5MApplication.getAppComponent().getApiService()
				.fetchGoods(params).map(new FavouriteDataMapper(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	/**
	 * 加载浏览记录
	 * */
	public void loadHistory(Map<String, String> params) {
		Subscriber subscriber = new HistorySubscriber(this);
		B5MApplication.getAppComponent("").getApiService()
				.fetchHistory(params).map(new HistoryDataMapper(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	/**删除收藏的商品*/
	public void deleteFavourite(DelFavouriteReqParams params,int position)
	{
		Subscriber subscriber = new DeleteSubscriber(this,position);
		B5MApplication.getAppComponent().getApiService().deleteFavourite(params).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

	}
	
}
