package com.b5m.core.commons;

/**
 * The log helper of com.b5m.message.util.Logger, with the short names i and d.
 */
public class Logger extends com.b5m.message.util.Logger {

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }
}
