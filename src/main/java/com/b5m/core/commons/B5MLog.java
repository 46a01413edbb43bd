package com.b5m.core.commons;

/**
 * Another name for Logger.
 */
public class B5MLog extends Logger {
}
