package com.b5m.core.commons;

/**
 * Builds addresses on the app host. The UrlBuilder classes of the other packages extend this one.
 */
public class UrlBuilder {

    public static String buildUrl(String path) {
        return UrlUtils.addApiBaseUrl(path);
    }
}
