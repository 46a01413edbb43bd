/*
 * Reads a boolean setting, returning false when the key is unset.
 */
package com.b5m.core.commons;

/**
 * Another name for PreferenceStore.getBoolean.
 */
public class PreferenceUtils {

    public static boolean getBoolean(String key) {
        return PreferenceStore.getBoolean(key);
    }
}
