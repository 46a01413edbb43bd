package com.b5m.common.prefs;

import com.alsavo.utils.preferences.PreferenceHelper;

/**
 * Reads and writes the app settings in the shared "config" file (the same store as
 * PreferenceStore). Values are stored as given; a missing text reads as "".
 */
public class PrefsHelper {

    public static String getEncodedString(String key) {
        return PreferenceHelper.get(key, "");
    }

    public static void putEncodedString(String key, String value) {
        PreferenceHelper.put(key, value);
    }

    public static boolean getBoolean2(String key) {
        return PreferenceHelper.get(key, false);
    }
}
