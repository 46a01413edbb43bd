package com.alsavo.statistics.tracker;

/**
 * The stats event types under the name Tracker takes; each stands for the
 * com.alsavo.stats.event.EventType of the same name.
 */
public enum TrackerEvent {
    EVENT_CLICK
}
