/*
 * A screen whose only content is its root fragment, a new ModifyFragment.
 */
package com.alsavo.activity;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.fragments.modify.ModifyFragment;

public class ModifyActivity extends BaseActivity {

	@Override
	protected BaseFragment createRootFragment() {
		return new ModifyFragment();
	}

}
