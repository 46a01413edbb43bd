package com.alsavo.j;

/**
 * Another name for com.alsavo.util.Logger.
 */
public class Logger extends com.alsavo.util.Logger {
}
