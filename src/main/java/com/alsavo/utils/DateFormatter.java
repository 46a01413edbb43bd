/*
 * Formats the current time with a caller-given SimpleDateFormat pattern, and returns null instead
 * of throwing when the pattern is invalid or null.
 */
package com.alsavo.utils;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class DateFormatter {
	public static String formatNow(String pattern) {
		SimpleDateFormat sDateFormat = null;
		String format = null;
		try {
			sDateFormat = new SimpleDateFormat(pattern);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != sDateFormat) {
			format = sDateFormat.format(new GregorianCalendar().getTime());
		}
		return format;
	}
}
