/*
 * Hands each goods-list page to a GoodsCallback, then advances RequestDispatcher.currentPage for
 * the next loadGlobalGoods.
 */
package com.alsavo.callbacks;

import com.alsavo.commonmodule.respones_module.GoodsListResponse;

import rx.Subscriber;

final class GlobalGoodsSubscriber extends Subscriber {

    final GoodsCallback callback;

    GlobalGoodsSubscriber(GoodsCallback callback) {
        this.callback = callback;
    }

    public void handleResponse(GoodsListResponse response) {
        callback.onGlobalGoods(response);
        // The increment comes after the callback, so a callback handling page 1 still reads 1. An
        // error skips the increment, so a retry asks for the same page.
        RequestDispatcher.currentPage++;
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
        handleResponse((GoodsListResponse) o);
    }
}
