/*
 * Passes the DisplayResponseModule emitted by an RxJava request to a ResponseCallback's onResponse
 * and forwards stream errors to its onError. Completion needs no action, because the response
 * arrives in onNext.
 */
package com.alsavo.callbacks;

import com.alsavo.scan.scancode.moudle.responesemoudle.DisplayResponseModule;

import rx.Subscriber;

final class DisplaySubscriber extends Subscriber {
    final ResponseCallback callback;

    DisplaySubscriber(ResponseCallback callback) {
        this.callback = callback;

    }

    public void handleDisplay(DisplayResponseModule display) {
        callback.onResponse(display);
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
        handleDisplay((DisplayResponseModule) o);
    }
}
