/*
 * Builds the phone UI manager, from an activity or a fragment's host activity.
 */
package com.b5m.core.managers;

import com.b5m.core.activitys.CoreFragmentActivity;
import com.b5m.core.fragments.B5MFragment;

public class UIFactory {
	public static UIManager createUIManager(CoreFragmentActivity act){
		return new PhoneUIManager(act);
		
	}
	public static UIManager createUIManager(B5MFragment act){
		return new PhoneUIManager(act);
		
	}

}
