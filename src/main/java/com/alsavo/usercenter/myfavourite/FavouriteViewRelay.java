/*
 * Adapts FavouriteListView calls to a FavouriteView screen. It owns a FavouriteListPresenter,
 * sends onLoaded pages through it, and forwards the presenter's onEmpty, onNoMore and onDataReady,
 * along with error and delete results, to the screen. Once detach clears the screen, onLoaded,
 * onNoMore and onError do nothing.
 */
package com.alsavo.usercenter.myfavourite;

import com.alsavo.usercenter.myfavourite.model.responsemodel.FavoriteData;

import java.util.List;

public class FavouriteViewRelay<T> implements FavouriteListView<T> {


    FavouriteView callback;
    FavouriteDataSink presenter;

    public FavouriteViewRelay(FavouriteView callback) {
        this.callback = callback;
        // Passing this routes the presenter's view calls back here for forwarding.
        this.presenter = new FavouriteListPresenter<T>(this);
    }


    @Override
    public void onDeleteResult(FavoriteData callback, int Position) {
        this.callback.onFavouriteRemoved(callback, Position);
    }

    @Override
    public void onNoMore() {
        if (callback != null) {
            callback.markEnd();
        }
    }

    @Override
    public void onEmpty() {
        callback.showEmpty();
    }

    @Override
    public void detach() {
        callback = null;
    }

    @Override
    public void onDeleteError() {
        callback.showDeleteError();
    }

    @Override
    public void onError() {
        if (callback != null) {
            callback.showError();
        }
    }

    @Override
    public void onLoaded(List<T> data) {
        if (callback != null) {
            presenter.onPageResult(data);
        }
    }

    @Override
    public void onDataReady(List<T> data) {
        this.callback.setData(data);
    }

}
