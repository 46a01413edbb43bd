/*
 * Stores the app key, secret and device token together in one preferences file and reads the token
 * back as the registration id. Clearing wipes the whole file, including the secret-missing flag.
 */
package com.b5m.message.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.b5m.common.CommonApplication;

/**
 * Keeps the push registration (app key, secret, device token) in the app's preferences.
 */
public class PushRegistrationStore {

	private static final String PREFS_NAME = "b5m_message_registration";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setSecretMissing(Context context, boolean missing) {
		// commit writes synchronously, so a read straight afterwards sees the value.
		getPreferences(context).edit().putBoolean("secretMissing", missing).commit();
	}

	public static void saveRegistration(Context context, String appKey, String secret, String deviceToken) {
		getPreferences(context).edit()
				.putString("appKey", appKey)
				.putString("secret", secret)
				.putString("registrationId", deviceToken)
				.commit();
	}

	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString("registrationId", null);
	}

	public static void clearRegistration() {
		// Uses the application context, so no caller context is needed; every key in the file is
		// removed.
		getPreferences(CommonApplication.getInstance()).edit().clear().commit();
	}
}
