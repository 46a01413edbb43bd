/*
 * Records an analytics event, supplying the application instance as the context.
 */
package com.b5m.core.commons;

import com.b5m.core.activity.CoreApplication;

/**
 * Another name for B5MDataTracker.onEvent.
 */
public class Stats {

    public static void track(String event, String content) {
        B5MDataTracker.onEvent(CoreApplication.getInstance(), event, content);
    }
}
