package com.b5m.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.b5m.common.prefs.PrefsHelper;
import com.b5m.core.commons.PreferenceStore;

import java.util.Calendar;

/**
 * Push settings kept in the app's preferences: enabled flag, token, app key and secret, quiet
 * hours.
 */
public class AppPreferences {
	private static final String PREFS_NAME = "b5m_message";
	private static AppPreferences instance;
	private final SharedPreferences preferences;

	private AppPreferences(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public synchronized static AppPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AppPreferences(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Values the app stores elsewhere, e.g. "userId", which login keeps in the shared settings.
	 */
	public static String getString(Context context, String key) {
		return PrefsHelper.getEncodedString(key);
	}

	/**
	 * An all-zero window turns quiet hours off. The "quiet" setting tells the settings screen
	 * whether they are on.
	 */
	public void setNoDisturbMode(int fromH, int fromM, int toH, int toM) {
		preferences.edit().putInt("noDisturbFrom", fromH * 60 + fromM)
				.putInt("noDisturbTo", toH * 60 + toM).commit();
		PreferenceStore.putBoolean("quiet", fromH != 0 || fromM != 0 || toH != 0 || toM != 0);
	}

	/**
	 * Whether now lies in the quiet hours; a window may cross midnight (22:00 to 07:00).
	 */
	public boolean isInNoDisturbTime() {
		int from = preferences.getInt("noDisturbFrom", 0);
		int to = preferences.getInt("noDisturbTo", 0);
		if (from == to) {
			return false;
		}
		Calendar calendar = Calendar.getInstance();
		int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		if (from < to) {
			return now >= from && now < to;
		}
		return now >= from || now < to;
	}

	public String getMessageAppKey() {
		return preferences.getString("appKey", null);
	}

	public String getMessageAppSecret() {
		return preferences.getString("appSecret", null);
	}

	public boolean isEnabled() {
		return preferences.getBoolean("enabled", false);
	}

	public void setEnabled(boolean enabled) {
		preferences.edit().putBoolean("enabled", enabled).commit();
	}

	public String getToken() {
		return preferences.getString("token", null);
	}

	public void saveToken(String token) {
		preferences.edit().putString("token", token).commit();
	}
}
