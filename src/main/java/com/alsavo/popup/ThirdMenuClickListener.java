/*
 * Opens the tapped menu item's URL in MBrowserActivity and then dismisses the popup.
 */
package com.alsavo.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.MBrowserActivity;
import com.alsavo.modem.ThirdMenuEntity;

class ThirdMenuClickListener implements View.OnClickListener {
	final ThirdMenuPopup popup;

	ThirdMenuClickListener(ThirdMenuPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		// The entity comes from the view tag set in ThirdMenuPopup.addItem, so this listener works
		// only on views tagged that way.
		ThirdMenuEntity entity = (ThirdMenuEntity) view.getTag();

		Bundle bundle = new Bundle();
		bundle.putString("url", entity.getUrl());
		ActivityLauncher.launch((Activity) popup.getContext(), MBrowserActivity.class, bundle);

		popup.dismiss();
	}
}
