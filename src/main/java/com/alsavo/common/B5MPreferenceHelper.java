/*
 * Static pass-throughs: the key goes unchanged to PreferenceStore for boolean writes and string
 * reads.
 */
package com.alsavo.common;

import com.b5m.core.commons.PreferenceStore;

/**
 * Other names for PreferenceStore.
 */
public class B5MPreferenceHelper {

	public static void saveBooleanValue(String key, boolean value) {
		PreferenceStore.putBoolean(key, value);
	}

	public static String readStringValue(String key) {
		return PreferenceStore.getString(key);
	}
}
