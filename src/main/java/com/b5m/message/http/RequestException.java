/*
 * Error type declared by Request's parameter and body hooks; getMessage only defers to the
 * inherited one.
 */
package com.b5m.message.http;

public class RequestException extends NetworkError {
    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
