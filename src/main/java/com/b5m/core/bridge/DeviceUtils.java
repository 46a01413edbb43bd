/*
 * Tells whether the active network is connected, using the application instance as the context so
 * callers do not need one.
 */
package com.b5m.core.bridge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.b5m.core.activity.CoreApplication;

public class DeviceUtils {

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) CoreApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a ConnectivityManager, the network counts as unavailable.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
