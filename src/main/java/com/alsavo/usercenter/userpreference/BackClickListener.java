/*
 * Handles the back view on the preferences screen. It records a click event, then finishes the
 * activity without saving the current selection.
 */
package com.alsavo.usercenter.userpreference;

import android.view.View;

import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class BackClickListener implements View.OnClickListener {

	final UserPreferecesActivity activity;

	BackClickListener(UserPreferecesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
		activity.finish();

	}

}
