package com.b5m.message;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the push app key and secret from the manifest's application meta-data.
 */
public class PushCredentials {

	public static String getAppKey(Context context) {
		return getMetaData(context, "B5M_MESSAGE_APPKEY");
	}

	/**
	 * Returns null when the meta-data is missing or the package cannot be read.
	 */
	public static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null && metaData.get(name) != null) {
				return String.valueOf(metaData.get(name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
