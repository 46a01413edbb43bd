/*
 * Passes an event straight to EventLogger.sendEventRaw with every argument unchanged.
 */
package com.alsavo.statistics.tracker;

import com.alsavo.stats.event.EventLogger;

/**
 * Another name for com.alsavo.stats.event.EventLogger.
 */
public class EventTracker {

    public static void trackEvent(EventType et, String level1, String level2, String eventId, String label, String dl) {
        // valueOf maps by constant name and throws IllegalArgumentException if the stats enum
        // lacks that name.
        EventLogger.sendEventRaw(com.alsavo.stats.event.EventType.valueOf(et.name()), level1, level2, eventId, label, dl);
    }
}
