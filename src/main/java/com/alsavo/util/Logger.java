/*
 * Adds d, log and print as aliases for debug, and an error method that logs a throwable with its
 * stack trace under the inherited tag when errorEnabled is set.
 */
package com.alsavo.util;

import android.util.Log;

/**
 * com.alsavo.utils.Logger with the other names its callers use.
 */
public class Logger extends com.alsavo.utils.Logger {

    public static void d(String msg) {
        debug(msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void print(String msg) {
        debug(msg);
    }

    public static void error(String msg, Throwable throwable) {
        if (errorEnabled) {
            Log.e(tag, msg, throwable);
        }
    }
}
