/*
 * Caches one TextHolder that holds the device ID. getSettings builds it on the first call with a
 * non-null context and returns it afterwards whatever context is passed. A null context before
 * caching returns null and caches nothing.
 */
package com.b5m.message;

import android.content.Context;

import com.b5m.message.util.DeviceUtils;
import com.b5m.message.util.TextHolder;

/**
 * keep the settings loaded in the memory.
 */
public class SettingsCache {

	private static TextHolder cachedSettings = null;
	final static Object LOCK = new Object();

	private static TextHolder createSettings(final Context context) {
		if (context == null) {
			return null;
		}

		TextHolder model;
		synchronized (LOCK) {
			model = new TextHolder();
			model.text = DeviceUtils.getDeviceID(context);
		}
		return model;
	}

	public static synchronized TextHolder getSettings(Context context) {
		if (cachedSettings != null) {
			return cachedSettings;
		}

		if (context != null) {
			cachedSettings = createSettings(context);
			return cachedSettings;
		}
		return null;
	}
}
