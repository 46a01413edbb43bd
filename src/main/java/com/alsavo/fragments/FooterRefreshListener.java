/*
 * When the pull-to-refresh view's footer is pulled, logs under the home fragment's tag and asks
 * that fragment to load more global goods.
 */
package com.alsavo.fragments;

import android.util.Log;

import com.alsavo.views.support.refresh.AbPullToRefreshView;

class FooterRefreshListener implements AbPullToRefreshView.OnFooterRefreshListener {
    final NewHomeFragment_New homeFragment;

    FooterRefreshListener(NewHomeFragment_New homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onFooterRefresh(AbPullToRefreshView v) {
        Log.i(homeFragment.TAG, "onFooterRefresh");
        homeFragment.loadGlobalGoods();
    }

}
