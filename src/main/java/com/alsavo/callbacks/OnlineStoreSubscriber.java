/*
 * Feeds the OnlineStoreMoudel emitted by an RxJava request to a StoreCallback. A stream error
 * reaches the callback's onError, which takes no argument, so the Throwable is lost; completion is
 * ignored.
 */
package com.alsavo.callbacks;

import com.alsavo.modem.OnlineStoreMoudel;

import rx.Subscriber;

final class OnlineStoreSubscriber extends Subscriber {
    final StoreCallback callback;

    OnlineStoreSubscriber(StoreCallback callback) {
        this.callback = callback;
    }

    public void handleOnlineStore(OnlineStoreMoudel onlineStoreMoudel) {
        callback.onOnlineStore(onlineStoreMoudel);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        callback.onError();
    }

    @Override
    public void onNext(Object o) {
        handleOnlineStore((OnlineStoreMoudel) o);
    }
}
