/*
 * Holds the app's channel identifier, read once at class load, and a fixed key name string.
 */
package com.alsavo.feature;

import com.b5m.common.utils.SystemUtils;

public class FeatureConstants {
	public static final String CHANNEL_ID = SystemUtils.getUmengChannel();
	public static String newInstalledKey = "isNewInstalled";
}
