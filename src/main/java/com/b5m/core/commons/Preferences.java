/*
 * Saves a string setting; an empty value later reads back as null.
 */
package com.b5m.core.commons;

/**
 * Another name for PreferenceStore.putString.
 */
public class Preferences {

    public static void save(String key, String value) {
        PreferenceStore.putString(key, value);
    }
}
