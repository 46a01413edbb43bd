/*
 * Delivers the advertisement result of an RxJava request to a StoreCallback through
 * onAdvertisement.
 */
package com.alsavo.callbacks;

import com.alsavo.modem.AdvertisementMoudel;

import rx.Subscriber;

final class AdvertisementSubscriber extends Subscriber {
    final StoreCallback callback;

    AdvertisementSubscriber(StoreCallback callback) {
        this.callback = callback;
    }

    public void handleAdvertisement(AdvertisementMoudel advertisementMoudel) {
        callback.onAdvertisement(advertisementMoudel);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // StoreCallback.onError takes no argument, so the Throwable is dropped here and the
        // callback cannot tell what failed.
        callback.onError();
    }

    @Override
    public void onNext(Object o) {
        handleAdvertisement((AdvertisementMoudel) o);
    }
}
