package com.alsavo.util.common;

import com.alsavo.utils.preferences.PreferenceHelper;

/**
 * Another name for PreferenceHelper.
 */
public class AppPreferences extends PreferenceHelper {
}
