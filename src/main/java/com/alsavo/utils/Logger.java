/*
 * Static logging front end that tags each message with the caller's simple class name, method and
 * line, prefixed by the global tag when that is non-empty. Output goes to the LogPrinter if one is
 * set, otherwise to android.util.Log. Per-level flags gate info and debug, and when releaseMode is
 * set the static initializer clears every flag.
 */
package com.alsavo.utils;

import android.text.TextUtils;
import android.util.Log;

public class Logger {


    /**
     * When non-null, this takes over all info and debug output instead of android.util.Log.
     */
    public static LogPrinter printer;

    public static String tag = "ACME";

    public static boolean debugEnabled = true;
    public static boolean warningEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean verboseEnabled = true;
    public static boolean wtfEnabled = true;
    /**
     * Read only once, at class load, so changing it later has no effect; the public flags can
     * still be toggled one by one at runtime.
     */
    private static boolean releaseMode = false;

    static {
        if (releaseMode) {
            debugEnabled = false;
            warningEnabled = false;
            infoEnabled = false;
            errorEnabled = false;
            verboseEnabled = false;
            wtfEnabled = false;
        }
    }

    // frame of the code that called info/debug
    public static StackTraceElement getCallerElement() {
        // The fixed depth assumes getCallerElement is reached directly from info or debug; calling
        // it from elsewhere, or adding a wrapper between them, returns a different frame.
        return Thread.currentThread().getStackTrace()[4];
    }

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static String formatTag(StackTraceElement callerStackElement) {
        String className = callerStackElement.getClassName();
        // For a class with no package lastIndexOf gives -1, so substring(0) keeps the whole name.
        int index = className.lastIndexOf(".");
        String classSimpleName = className.substring(index + 1);
        String result = String.format("%s.%s(L:%d)", classSimpleName,
                callerStackElement.getMethodName(), callerStackElement.getLineNumber());
        if (!TextUtils.isEmpty(Logger.tag)) {
            result = Logger.tag + ":" + result;
        }
        return result;
    }


    public static void info(String msg) {
        if (infoEnabled) {
            final StackTraceElement callerStackElement = getCallerElement();
            String tag = formatTag(callerStackElement);
            if (printer != null) {
                printer.info(tag, msg);
            } else {
                Log.i(tag, msg);
            }
        }
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            final StackTraceElement callerStackElement = getCallerElement();
            String tag = formatTag(callerStackElement);
            if (printer != null) {
                printer.debug(tag, msg);
            } else {
                // Concatenating with "" turns a null msg into the text "null" before it reaches
                // Log.d; info passes msg through unchanged.
                Log.d(tag, "" + msg);
            }
        }
    }

    public interface LogPrinter {
        void info(String tag, String msg);

        void debug(String tag, String msg);
    }
}
