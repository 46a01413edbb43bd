package com.alsavo.popup;

import android.app.Activity;

/**
 * MainTabsPopup under the name the Korea detail page uses.
 */
public class MoreMenuPopup extends MainTabsPopup {

	public MoreMenuPopup(Activity activity) {
		super(activity);
	}

	/**
	 * Whether the menu is closed, so a tap may open it.
	 */
	public boolean canShow() {
		return !isShowing();
	}
}
