/*
 * Thin wrapper over android.util.Log whose every call does nothing while the shared enabled flag
 * is false.
 */
package com.b5m.message.util;

import android.util.Log;

public class Logger {

	/**
	 * Public and mutable, so any caller can silence all logging at runtime; starts on.
	 */
	public static boolean enabled = true;

	public static void info(String tag, String message) {
		if(enabled) {
			Log.i(tag, message);
		}
	}

	public static void error(String tag, String message) {
		if(enabled) {
			Log.e(tag, message);
		}
	}

	public static void debug(String tag, String message) {
		if(enabled) {
			Log.d(tag, message);
		}
	}

	public static void verbose(String tag, String message) {
		if(enabled) {
			Log.v(tag, message);
		}
	}
	public static void warn(String tag, String message) {
		if(enabled) {
			Log.w(tag, message);
		}
	}
}
