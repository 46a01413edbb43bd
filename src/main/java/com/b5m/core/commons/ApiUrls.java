package com.b5m.core.commons;

/**
 * Another name for UrlUtils.
 */
public class ApiUrls extends UrlUtils {
}
