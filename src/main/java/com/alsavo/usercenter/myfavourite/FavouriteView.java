/*
 * Callbacks for a list screen of items of type T: data, end of list, a removed favourite with its
 * position, and empty, error or delete-error states.
 */
package com.alsavo.usercenter.myfavourite;

import com.alsavo.usercenter.myfavourite.model.responsemodel.FavoriteData;

import java.util.List;

public interface FavouriteView<T> {
    void showDeleteError();

    void markEnd();

    void onFavouriteRemoved(FavoriteData result, int position);

    void setData(List<T> list);

    void showEmpty();

    void showError();
}
