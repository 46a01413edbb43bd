package com.b5m.message.http;

/**
 * networkResponse is final and initialised to null, so it is always null.
 */
public class NetworkError extends Exception {
    /** The result of the HTTP request that generated this error, if available. */
    public final NetworkResponse networkResponse = null;
}
