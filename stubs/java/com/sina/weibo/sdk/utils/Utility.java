/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no package registry serves.
 * Written from the app's callers only.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    /** A new unique id. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
