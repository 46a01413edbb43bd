package com.alsavo.helper;

/**
 * com.alsavo.utils.DateFormatter with the short name format.
 */
public class DateFormatter extends com.alsavo.utils.DateFormatter {

	public static String format(String pattern) {
		return formatNow(pattern);
	}
}
