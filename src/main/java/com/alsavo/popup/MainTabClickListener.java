/*
 * Handles a tap on a main-tab item. A negative index opens the target URL in ActionActivity, or
 * opens the login screen when login is required and the user is not logged in. Any other index
 * opens WapTabActivity with the index as a string. The popup is dismissed in every case.
 */
package com.alsavo.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.modem.TargetsEntity;

class MainTabClickListener implements View.OnClickListener {
	final MainTabsPopup popup;
	final TargetsEntity target;
	final int tabIndex;

	MainTabClickListener(MainTabsPopup popup, int tabId, TargetsEntity target) {
		this.popup = popup;
		this.tabIndex = tabId;
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();

		if (tabIndex < 0) {
			if (target.needLogin) {
				if (AppInfo.getInstance().isLoggedIn()) {
					bundle.putString("url", target.url);
					// The popup's context must be an Activity, or this cast throws.
					ActivityLauncher.launch((Activity) popup.getContext(), ActionActivity.class, bundle);
				} else {
					// Only an empty bundle goes to login; the target URL is not passed along.
					ActivityLauncher.launch((Activity) popup.getContext(), LoginActivity.class, bundle);
				}
			} else {
				bundle.putString("url", target.url);
				ActivityLauncher.launch((Activity) popup.getContext(), ActionActivity.class, bundle);
			}
			popup.dismiss();
		} else {
			// The index travels as a string, so tab index 2 becomes "2".
			bundle.putString("tabId", "" + tabIndex);
			ActivityLauncher.launch((Activity) popup.getContext(), WapTabActivity.class, bundle);
			popup.dismiss();
		}
	}
}
