/*
 * Back-view click handler that closes MyFavouriteActivity by calling finish on it.
 */
package com.alsavo.usercenter.myfavourite;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
    final MyFavouriteActivity activity;

    FinishActivityListener(MyFavouriteActivity myFavouriteActivity) {
        this.activity = myFavouriteActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
