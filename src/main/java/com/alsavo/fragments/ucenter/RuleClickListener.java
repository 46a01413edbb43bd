/*
 * Opens ActionActivity for RebateListFragment's title button, passing the API base URL joined with
 * user/searules in the extras under "url"; the launch uses the fragment's host activity.
 */
package com.alsavo.fragments.ucenter;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlUtils;
import com.alsavo.activity.ActionActivity;

class RuleClickListener implements View.OnClickListener {
	final RebateListFragment fragment;

	RuleClickListener(RebateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Bundle extras = new Bundle();
		extras.putString("url",
			UrlUtils.addApiBaseUrl("user/searules"));
		ActivityLauncher.launch(fragment.getActivity(), ActionActivity.class,
			extras);
	}
}
