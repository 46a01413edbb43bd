package com.alsavo.statistics.tracker;

/**
 * The stats event types under this package's name; each stands for the
 * com.alsavo.stats.event.EventType of the same name.
 */
public enum EventType {
    EVENT_CLICK
}
