/*
 * Starts SearchTopActivity from the owning NoResultActivity on click; because the context is an
 * Activity, the Intent needs no task flags.
 */
package com.alsavo.goodsresult;

import android.content.Intent;
import android.view.View;

import com.alsavo.activity.SearchTopActivity;

class SearchTopClickListener implements View.OnClickListener{
	final NoResultActivity activity;

	SearchTopClickListener(NoResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity,SearchTopActivity.class);
		activity.startActivity(intent);
	}
}
