/*
 * Shows a PayFragment through a web delegate created over FragmentContainer. doInitViews replaces
 * the navigator with that delegate and then calls the inherited initRootFragment.
 * createRootFragment supplies the fragment through createPayFragment, which subclasses can
 * override.
 */
package com.alsavo.activity;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.ui.WebDelegateFactory;
import com.alsavo.R;
import com.alsavo.fragments.PayFragment;

public class PayActivity extends BaseActivity {


    @Override
    protected BaseFragment createRootFragment() {
        return createPayFragment();
    }

    protected BaseWebFragment createPayFragment() {
        return new PayFragment();
    }

    @Override
    public void doInitViews(View view) {
        navigator = WebDelegateFactory.createWebDelegate(this, R.id.FragmentContainer);
        initRootFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
