/*
 * Click handler that opens RebateActivity for logged-in users and otherwise calls the fragment's
 * openLogin. Login is checked on each click, so the result follows the current session.
 */
package com.alsavo.fragments;

import android.view.View;

import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.RebateActivity;

class RebateClickListener implements View.OnClickListener {
    final NewHomeFragment_New fragment;
    RebateClickListener(NewHomeFragment_New f){
        fragment=f;
    }

    @Override
    public void onClick(View view) {
        if (!AppInfo.getInstance().isLoggedIn()) {
            fragment.openLogin();
        } else {
            ActivityLauncher.start(fragment.getActivity(), RebateActivity.class);
        }
    }
}
