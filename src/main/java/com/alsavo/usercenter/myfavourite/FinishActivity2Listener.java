/*
 * Back-view click handler that closes MyFavouriteActivity2 by calling finish on it.
 */
package com.alsavo.usercenter.myfavourite;

import android.view.View;

class FinishActivity2Listener implements View.OnClickListener {
    final MyFavouriteActivity2 activity;

    FinishActivity2Listener(MyFavouriteActivity2 myFavouriteActivity) {
        this.activity = myFavouriteActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
