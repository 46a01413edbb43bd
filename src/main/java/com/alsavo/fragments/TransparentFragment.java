/*
 * Fragment that only inflates a fixed welcome layout; onActivityReady is overridden empty, so the
 * base version doesn't run.
 */
package com.alsavo.fragments;

import com.b5m.core.fragments.BaseSupportFragment;
import com.alsavo.R;

public class TransparentFragment extends BaseSupportFragment {
    @Override
    public int getLayoutId() {
        return R.layout.welcome_fragment5;
    }

    @Override
    protected void onActivityReady() {

    }
}
