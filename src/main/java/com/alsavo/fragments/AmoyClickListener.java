/*
 * Click handler that opens AmoyActivity, holding the NewHomeFragment_New only to reach the
 * activity that hosts it.
 */
package com.alsavo.fragments;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.AmoyActivity;

class AmoyClickListener implements View.OnClickListener {
    final NewHomeFragment_New fragment;
    AmoyClickListener(NewHomeFragment_New f){
        fragment=f;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.start(fragment.getActivity(), AmoyActivity.class);
    }
}
