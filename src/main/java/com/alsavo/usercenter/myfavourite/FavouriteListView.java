/*
 * Callbacks for loaded pages, empty and final states, load and delete errors, and delete results,
 * plus detach.
 */
package com.alsavo.usercenter.myfavourite;

import com.alsavo.usercenter.myfavourite.model.responsemodel.FavoriteData;

import java.util.List;

public interface FavouriteListView<T> {
        public void onEmpty();

        public void detach();

        public void onDeleteError();

        public void onError();

        public void onLoaded(List<T> data);

        public void onDataReady(List<T> data);
        public  void onDeleteResult(FavoriteData callback,int Position);
        public void onNoMore();
    }
