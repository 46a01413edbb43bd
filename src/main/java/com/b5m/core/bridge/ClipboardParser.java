package com.b5m.core.bridge;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardParser {

	private static final Pattern WEB_URL = Pattern.compile(
			"https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]",
			Pattern.CASE_INSENSITIVE);

	/**
	 * True when the whole text is an http or https url.
	 */
	public static boolean isWebUrl(String text) {
		return !TextUtils.isEmpty(text) && WEB_URL.matcher(text.trim()).matches();
	}

	/**
	 * The first http or https url in the text, or null.
	 */
	public static String extractUrl(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		Matcher matcher = WEB_URL.matcher(text);
		return matcher.find() ? matcher.group() : null;
	}

	/**
	 * The link carried by a shared clipboard text, or null.
	 */
	public static String parse(String text) {
		return extractUrl(text);
	}
}
