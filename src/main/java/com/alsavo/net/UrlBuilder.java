package com.alsavo.net;

/**
 * Another name for com.alsavo.network.UrlBuilder.
 */
public class UrlBuilder extends com.alsavo.network.UrlBuilder {
}
