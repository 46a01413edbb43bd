/*
 * Names four thread modes, declared in this order with no extra data.
 */
package com.alsavo.event;

public enum ThreadMode {
    PostThread, MainThread, BackgroundThread, Async
}
