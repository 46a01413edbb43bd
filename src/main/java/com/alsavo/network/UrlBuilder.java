package com.alsavo.network;

import android.text.TextUtils;

/**
 * Builds addresses: on the given host, or on the app host when the host is empty.
 */
public class UrlBuilder extends com.b5m.core.commons.UrlBuilder {

    public static String buildUrl(String path, String host) {
        return TextUtils.isEmpty(host) ? buildUrl(path) : host + "/" + path;
    }

    public static String build(String path) {
        return buildUrl(path);
    }

    public static String build(String path, String host) {
        return buildUrl(path, host);
    }
}
