package com.alsavo.callbacks;

import rx.Subscriber;

/**
 * Subscriber of the tile-click report; the response is not used.
 */
final class FormSubscriber extends Subscriber {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {

    }
}
