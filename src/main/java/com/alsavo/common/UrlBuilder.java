package com.alsavo.common;

/**
 * Builds addresses on the app host.
 */
public class UrlBuilder extends com.b5m.core.commons.UrlBuilder {

	public static String getUrl(String path) {
		return buildUrl(path);
	}
}
