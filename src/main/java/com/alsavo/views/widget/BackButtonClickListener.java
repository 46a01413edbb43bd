/*
 * Click handler that closes the hosting screen: it finishes the button's context only when that
 * context is an Activity, otherwise the click does nothing.
 */
package com.alsavo.views.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

	final BackImgButton button;

	BackButtonClickListener(BackImgButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {

		Context mContext = button.getContext();

		if (mContext instanceof Activity) {
			Activity activity = (Activity) mContext;
			activity.finish();
		}
	}
}
