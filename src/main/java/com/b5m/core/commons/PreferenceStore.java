package com.b5m.core.commons;

import android.text.TextUtils;

import com.alsavo.utils.preferences.PreferenceHelper;

/**
 * Key-value settings of the app. They live in the one "config" file of PreferenceHelper, which
 * PrefsHelper, Preferences, PreferenceUtils and B5MPreferenceHelper read and write too. Values are
 * stored as given.
 */
public class PreferenceStore {

    /**
     * Returns null when the key holds no text.
     */
    public static String getString(String key) {
        String value = PreferenceHelper.get(key, "");
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static String get(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        PreferenceHelper.put(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceHelper.get(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceHelper.put(key, value);
    }

    public static void clear(String key) {
        PreferenceHelper.put(key, "");
    }

    /**
     * The local file of a downloaded image, stored under the image's URL.
     */
    public static String getImagePath(String url, String defValue) {
        String path = getString(url);
        return path != null ? path : defValue;
    }

    public static void putImagePath(String url, String path) {
        putString(url, path);
    }

    public static String getLocalImagePath(String url) {
        return getImagePath(url, null);
    }
}
