/*
 * Activity whose root fragment is an AmoyListFragment created with the string argument "2",
 * returned from the createRootFragment override.
 */
package com.alsavo.activity;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.fragments.news.fragment.AmoyListFragment;

public class AmoyActivity extends BaseActivity{

    @Override
    protected BaseFragment createRootFragment() {
        return AmoyListFragment.newInstance("2");
    }
}
