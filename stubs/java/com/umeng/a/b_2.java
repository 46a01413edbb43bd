/*
 * Stand-in for the Umeng analytics SDK, which no package registry serves. Written from the app's
 * callers only, under the obfuscated names they use (com.umeng.a.b_2). It reports nothing to
 * anyone: every call does nothing.
 */
package com.umeng.a;

import android.content.Context;

import java.util.Map;

public class b_2 {

    /** Whether activities are tracked on their own. */
    public static void aC(boolean enabled) {
    }

    /** A screen resumed. */
    public static void v(Context context) {
    }

    /** A screen paused. */
    public static void w(Context context) {
    }

    /** A page started. */
    public static void aN(String pageName) {
    }

    /** A page ended. */
    public static void aO(String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    /** An event with attributes. */
    public static void a(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onEventEnd(Context context, String eventId) {
    }

    /** Stops the session of the context. */
    public static void J(Context context) {
    }
}
