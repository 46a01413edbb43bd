/*
 * Forwards the Reponse from the overseas request to GoodsCallback.onOverseas and stream errors to
 * its onError. An item of any other type makes the cast in onNext throw ClassCastException.
 */
package com.alsavo.callbacks;

import com.alsavo.modem.overseabuy.responsemoudle.Reponse;

import rx.Subscriber;

final class OverseasSubscriber extends Subscriber {

    final GoodsCallback callback;

    OverseasSubscriber(GoodsCallback callback) {
        this.callback = callback;
    }

    public void handleReponse(Reponse response) {
        callback.onOverseas(response);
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
        handleReponse((Reponse) o);
    }
}
