/*
 * Handles the save button. It records a click event, then calls saveSelection, which submits the
 * checked categories and closes the activity.
 */
package com.alsavo.usercenter.userpreference;

import android.view.View;

import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

 class SaveClickListener implements View.OnClickListener {
	
	final UserPreferecesActivity activity;


	SaveClickListener(UserPreferecesActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
		activity.saveSelection();

	}

}
