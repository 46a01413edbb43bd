/*
 * Starts the app's RxJava network requests and routes each result to a caller's callback through a
 * subscriber made for that request. Every loader takes the API service from B5MApplication's
 * component, runs the call on the io scheduler and delivers results on the Android main thread, so
 * callbacks may touch views. The static currentPage and pageSize hold the paging state of the
 * global goods list: loadGlobalGoods reads them, GlobalGoodsSubscriber advances the page after
 * each delivery, and resetPage starts over.
 */
package com.alsavo.callbacks;

import android.util.Log;

import com.b5m.common.device.AppInfo;
import com.alsavo.ExpandableRecyclerView.common.adapter.ExpandableAdapter;
import com.alsavo.activity.B5MApplication;
import com.alsavo.commonmodule.respones_module.ADandStroreRequestMoudle;
import com.alsavo.modem.overseabuy.requestmoudle.GlobalGoodsRequest;
import com.alsavo.modem.overseabuy.requestmoudle.Reques;
import com.alsavo.scan.scancode.moudle.requestmodule.SingleSpuRequestModule;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestDispatcher {

    /**
     * The 1-based page that the next loadGlobalGoods requests. GlobalGoodsSubscriber increments it
     * on the main thread after each delivered page.
     */
    public static int currentPage = 1;
    public static int pageSize = 20;

    public static void loadOnlineStore(StoreCallback callback) {
        OnlineStoreSubscriber subscriber = new OnlineStoreSubscriber(callback);
        // Subscribing starts the request at once. The returned Subscription is not kept, so
        // callers have no handle to cancel it.
        B5MApplication.getAppComponent()
                .getApiService()
                .getOnlineStore()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads currentPage at call time, so two calls made before a response arrives both request the
     * same page.
     */
    public static void loadGlobalGoods(GoodsCallback callback) {
        GlobalGoodsRequest request = new GlobalGoodsRequest();
        request.pageSize = Integer.toString(pageSize);
        request.page = Integer.toString(currentPage);

        Log.i("NewHomeFragment_New", "pageSize : " + pageSize + " page " + currentPage);

        GlobalGoodsSubscriber subscriber = new GlobalGoodsSubscriber(callback);
        B5MApplication.getAppComponent()
                .getApiService()
                .getGlobalGoods(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void loadAdAndStore(ADandStroreRequestMoudle request, GoodsCallback callback) {
        AdAndStoreSubscriber subscriber = new AdAndStoreSubscriber(callback);
        // The user id is read when the request is built, so a login after this call is not
        // reflected in it.
        String userId = AppInfo.getInstance().getUserId();

        B5MApplication.getAppComponent()
                .getApiService()
                .getAdAndStore(userId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void loadOverseas(Reques request, GoodsCallback callback) {
        OverseasSubscriber subscriber = new OverseasSubscriber(callback);
        B5MApplication.getAppComponent()
                .getApiService()
                .getOverseas(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The adapter receives the data and the callback hears the outcome; SpuSubscriber also saves
     * the result to the scan history.
     */
    public static void loadSingleSpu(SingleSpuRequestModule request, LoadCallback callback, ExpandableAdapter adapter) {
        SpuSubscriber subscriber = new SpuSubscriber(adapter, callback);
        B5MApplication.getAppComponent()
                .getApiService()
                .getSingleSpu(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void loadDisplay(Map<String, String> params, ResponseCallback callback) {
        DisplaySubscriber subscriber = new DisplaySubscriber(callback);
        B5MApplication.getAppComponent()
                .getApiService()
                .getDisplay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    /**
     * Call this before reloading the list from the top; the next loadGlobalGoods then requests
     * page 1.
     */
    public static void resetPage() {
        currentPage = 1;
    }

    public static void loadAdvertisement(StoreCallback callback) {
        AdvertisementSubscriber subscriber = new AdvertisementSubscriber(callback);
        B5MApplication.getAppComponent()
                .getApiService()
                .getAdvertisement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no callback, so the caller learns nothing about the result; FormSubscriber alone
     * handles it.
     */
    public static void submitForm(Map<String, String> params) {
        FormSubscriber subscriber = new FormSubscriber();
        B5MApplication.getAppComponent()
                .getApiService()
                .submitForm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
