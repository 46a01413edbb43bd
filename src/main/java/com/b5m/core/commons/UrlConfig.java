/*
 * Returns the shared ConfigHolder instance cast to UrlConfig, so that instance must be a
 * UrlConfig.
 */
package com.b5m.core.commons;

/**
 * Another name for ConfigHolder.
 */
public class UrlConfig extends ConfigHolder {

    public static UrlConfig getInstance() {
        return (UrlConfig) ConfigHolder.getInstance();
    }
}
