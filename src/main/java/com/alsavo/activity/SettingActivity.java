/*
 * Hosts the settings screen by returning a new SettingFragment as this activity's root fragment.
 */
package com.alsavo.activity;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.fragments.setting.SettingFragment;

public class SettingActivity extends BaseActivity {

	@Override
	protected BaseFragment createRootFragment() {
		return new SettingFragment();
	}

}
