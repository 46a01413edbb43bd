/*
 * Click handler that hides the HomeTabFragment's selector fragment and leaves the chosen scope
 * unchanged.
 */
package com.alsavo.fragments;

import android.view.View;

class ScopeRefreshClickListener implements View.OnClickListener {
    final HomeTabFragment fragment;
    ScopeRefreshClickListener(HomeTabFragment f){
        fragment=f;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSelector(fragment.getSelectorFragment());
    }
}
