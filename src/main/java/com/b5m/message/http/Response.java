package com.b5m.message.http;

/**
 * Only success responses can be built, so error is always null. ErrorListener declares no methods.
 */
public class Response<T> {
    /** Callback interface for delivering parsed responses. */
    public interface Listener<T> {
        /** Called when a response is received. */
        void onResponse(T response);
    }

    /** Callback interface for delivering error responses. */
    public interface ErrorListener {
    }

    public final T result;

    /** The error during transportation. */
    public final NetworkError error;

    /** Indicates that this response was a Cache hit. */
    public boolean fromCache = false;

    /** Returns a successful response containing the parsed result. */
    public static <T> Response<T> success(T result) {
        return new Response<T>(result);
    }

    /** Constructor with a parsed result. */
    private Response(T result) {
        this.result = result;
        this.error = null;
    }

}
