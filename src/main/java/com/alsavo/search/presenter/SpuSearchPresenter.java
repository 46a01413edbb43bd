/*
 * Same flow as SpuGetPresenter but calls searchSpu; the parent constructor invokes this override
 * after setting request, api and view.
 */
package com.alsavo.search.presenter;

import com.alsavo.activity.B5MApplication;
import com.alsavo.search.adapter.BaseSearchAdapter;
import com.alsavo.search.model.request_model.SpuBaseModel;

import rx.android.schedulers.AndroidSchedulers;

public class SpuSearchPresenter extends SpuGetPresenter {
    public SpuSearchPresenter(BaseSearchAdapter api, SpuView view, SpuBaseModel request) {
        super(api, view, request);
    }

    @Override
    public void loadData() {
        subscriber = new SpuSearchSubscriber(this, view);
        B5MApplication
                .getApiClient()
                .getSearchApi()
                .searchSpu(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
