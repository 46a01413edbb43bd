package com.b5m.messagecenter.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the message times ("yyyy-MM-dd HH:mm:ss" or milliseconds) for the rows.
 */
public class Constants {

	/**
	 * Summary rows: "MM-dd HH:mm".
	 */
	public static String formateDate(String time) {
		return format(time, "MM-dd HH:mm");
	}

	/**
	 * List rows: "yyyy-MM-dd HH:mm".
	 */
	public static String formateDateIncludeY(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * A time that cannot be read is returned as it is.
	 */
	private static String format(String time, String pattern) {
		if (TextUtils.isEmpty(time)) {
			return time;
		}
		Date date;
		if (TextUtils.isDigitsOnly(time)) {
			date = new Date(Long.parseLong(time));
		} else {
			try {
				date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
			} catch (ParseException e) {
				return time;
			}
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
