/*
 * Logs a warning under the tag "PullToRefresh" when a deprecated attribute is used, naming the
 * attribute that replaces it.
 */
package com.b5m.core.views.pulltorefersh.internal;

import android.util.Log;

public class PullToRefreshLog {

	public static void warnDeprecatedAttr(String oldAttr, String newAttr) {
		Log.w("PullToRefresh", "You're using the deprecated " + oldAttr + " attr, please switch over to " + newAttr);
	}

}
