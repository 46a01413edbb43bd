/*
 * Reads and writes single typed values in Android SharedPreferences, picking the typed getter or
 * putter from the runtime class of the default or value passed in. Each call opens the named
 * preference file in private mode through the application instance. When the name is null or empty
 * it opens the file named "config" instead, and the get and put shorthands always use that default
 * file. Writes go through apply, so they are saved to disk in the background while the new value
 * can be read back at once.
 */
package com.alsavo.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alsavo.activity.B5MApplication;

import java.util.Set;

public class PreferenceHelper {

    private static String defaultPrefsName = "config";

    /**
     * TextUtils.isEmpty treats both null and "" as empty, which is how get and put, passing null,
     * reach the default file.
     */
    private static SharedPreferences getPreferences(String fileName) {

        if (!TextUtils.isEmpty(fileName)) {
            return B5MApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        } else {
            return B5MApplication.getInstance().getSharedPreferences(defaultPrefsName, Context.MODE_PRIVATE);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(final String fileName, final String key, T defVal) {
        final SharedPreferences pre = getPreferences(fileName);
        final Object obj;
        if (defVal instanceof String)
            obj = pre.getString(key, (String) defVal);
        else if (defVal instanceof Boolean)
            obj = pre.getBoolean(key, (Boolean) defVal);
        else if (defVal instanceof Float)
            obj = pre.getFloat(key, (Float) defVal);
        else if (defVal instanceof Integer)
            obj = pre.getInt(key, (Integer) defVal);
        else if (defVal instanceof Long)
            obj = pre.getLong(key, (Long) defVal);
        else if (defVal instanceof Set)
            obj = pre.getStringSet(key, (Set<String>) defVal);
        else
            throw new IllegalArgumentException("No matching type defVal was found");
        return (T) obj;
    }

    @SuppressWarnings("unchecked")
    public static <T> void putValue(final String fileName, final String key, final T v) {
        final SharedPreferences.Editor editor = getPreferences(fileName).edit();
        if (v instanceof String)
            editor.putString(key, (String) v);
        else if (v instanceof Boolean)
            editor.putBoolean(key, (Boolean) v);
        else if (v instanceof Float)
            editor.putFloat(key, (Float) v);
        else if (v instanceof Integer)
            editor.putInt(key, (Integer) v);
        else if (v instanceof Long)
            editor.putLong(key, (Long) v);
        else if (v instanceof Set)
            editor.putStringSet(key, (Set<String>) v);
        else if (v != null)
            throw new IllegalArgumentException("No matching type value was found");
        editor.apply();
    }

    public static <T> T get(final String key, T defVal) {
        return getValue(null, key, defVal);
    }

    public static <T> void put(final String key, final T v) {
        putValue(null, key, v);
    }
}
