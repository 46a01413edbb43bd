package com.b5m.core.commons;

import android.annotation.SuppressLint;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.b5m.core.activity.CoreApplication;

public class ViewUtils {
	/**
	 * hides the navigation bar when no system UI flag is set yet
	 * 
	 * @param view
	 */
	public static void hideNavigationBar(View view) {
		// Acts only when the visibility is exactly SYSTEM_UI_FLAG_VISIBLE, which is zero. If any
		// other flag is already set, the call leaves the view unchanged.
		if (view.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_VISIBLE) {
			// This replaces all flags with hide-navigation alone. No flag was set before, so
			// nothing else is cleared.
			view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}
	
	@SuppressLint("NewApi")
	public static boolean hasNoMenuKey() {
		// hasPermanentMenuKey was added in API 14, which is why NewApi is suppressed on this
		// method.
		boolean hasMenuKey = ViewConfiguration.get(CoreApplication.getInstance()).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		
		// true only when the device has neither a permanent menu key nor a back key
		return !hasMenuKey && !hasBackKey;
	}
	
	/**
	 * set visibility to {@value View.INVISIBLE} or {@value View.VISIBLE}.
	 * 
	 * @param view
	 * @param hidden
	 */
	public static void setHiddenIf(final View view, boolean hidden) {
		if (view != null) {
			int expectVisibility = hidden ? View.INVISIBLE : View.VISIBLE;
			int currentVisiblity = view.getVisibility();
			// Skips setVisibility when the view already has the wanted state.
			if (currentVisiblity != expectVisibility) {
				view.setVisibility(expectVisibility);
			}
		}
	}
	
	public static void postVisibility(final View view, final int visibility) {
		if (view != null) {
			// The comparison uses the visibility at post time, not at run time. A later change
			// before the runnable runs is overwritten.
			if (view.getVisibility() != visibility) {
				view.post(new SetVisibilityRunnable(view, visibility));
			}
		}
	}

	public static void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * dims the system bars
	 */
	public static void setLowProfileUi(View view) {
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}
}
