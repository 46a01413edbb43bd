/*
 * Requests SPU data through getSpu as soon as it is constructed and hands the result to a
 * SpuSearchSubscriber, which feeds the adapter and tells the view what happened. That subscriber
 * reads api and hasMore from this presenter and sets hasMore to false after a short page.
 */
package com.alsavo.search.presenter;

import com.alsavo.activity.B5MApplication;
import com.alsavo.search.adapter.BaseSearchAdapter;
import com.alsavo.search.model.SpuSearchModel;
import com.alsavo.search.model.request_model.SpuBaseModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * spu获取presenter
 */
public class SpuGetPresenter {

    public SpuBaseModel request;
    BaseSearchAdapter api;
    public Subscriber<SpuSearchModel> subscriber;
    SpuView view;
    /**
     * 是否有更多数据  默认有值
     */
    boolean hasMore = true;


    public SpuGetPresenter(BaseSearchAdapter api, SpuView view, SpuBaseModel request) {
        // These assignments must come before loadData, since loadData and the subscriber read
        // request, api and view.
        this.request = request;
        this.api = api;
        this.view = view;
        // loadData builds a fresh subscriber for each request.
        loadData();
    }

    public void loadData() {
        subscriber = new SpuSearchSubscriber(this, view);
        B5MApplication.getApiClient()
                .getSearchApi()
                .getSpu(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
}
