/*
 * Relays the ad-and-store response of an RxJava request to a GoodsCallback. Each emitted item is
 * cast and passed to onAdAndStore, and a stream error goes to the callback's onError.
 */
package com.alsavo.callbacks;

import com.alsavo.commonmodule.respones_module.ADandStoreResponseMoudle;

import rx.Subscriber;

final class AdAndStoreSubscriber extends Subscriber {

    final GoodsCallback callback;

    AdAndStoreSubscriber(GoodsCallback callback) {
        this.callback = callback;
    }

    public void handleAdAndStore(ADandStoreResponseMoudle response) {
        callback.onAdAndStore(response);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onNext(Object o) {
        handleAdAndStore((ADandStoreResponseMoudle) o);
    }
}
