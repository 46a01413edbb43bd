/*
 * On click, launches WapTabActivity from the favourites fragment's host activity through
 * ActivityLauncher, passing false as the third argument; no other fragment state is read.
 */
package com.alsavo.usercenter.myfavourite;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.WapTabActivity;

class FavouriteWapTabListener implements View.OnClickListener {
    final MyFavouriteFragment fragment;

    FavouriteWapTabListener(MyFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.launch(fragment.getActivity(), WapTabActivity.class, false);
    }
}
