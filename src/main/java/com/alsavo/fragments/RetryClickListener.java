/*
 * A click on the bound view makes the home fragment start its search activity through
 * startSearchActivity.
 */
package com.alsavo.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final NewHomeFragment_New homeFragment;

    RetryClickListener(NewHomeFragment_New homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.startSearchActivity();
    }
}
