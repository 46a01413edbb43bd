/*
 * A click on the bound view opens the code-scanning CaptureActivity from the home fragment's host
 * activity, with no extras passed.
 */
package com.alsavo.fragments;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.scan.scancode.CaptureActivity;

class ScanClickListener implements View.OnClickListener {
    final NewHomeFragment_New homeFragment;

    ScanClickListener(NewHomeFragment_New homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.start(homeFragment.getActivity(), CaptureActivity.class);
    }
}
