/*
 * Resends the favourites request with the fragment's map unchanged, so the last page number is
 * reused.
 */
package com.alsavo.usercenter.myfavourite;

import android.view.View;

class FavouriteReloadListener implements View.OnClickListener {
    final MyFavouriteFragment fragment;

    FavouriteReloadListener(MyFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loader.loadGoods(fragment.map);
    }
}
