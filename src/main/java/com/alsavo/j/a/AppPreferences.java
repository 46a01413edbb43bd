package com.alsavo.j.a;

import com.alsavo.utils.preferences.PreferenceHelper;

/**
 * Another name for PreferenceHelper.
 */
public class AppPreferences extends PreferenceHelper {
}
