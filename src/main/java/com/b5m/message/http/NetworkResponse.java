/*
 * Holds a reply's status, body bytes, headers and cache flag. The one-argument constructor, which
 * Request.execute uses, fills in status 200, an empty header map and fromCache false, whatever the
 * real reply was.
 */
package com.b5m.message.http;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;

public class NetworkResponse {

    public final int statusCode;

    public final byte[] data;

    public final Map<String, String> headers;

    public final boolean fromCache;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean fromCache) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.fromCache = fromCache;
    }

    public NetworkResponse(byte[] data) {
        this(HttpURLConnection.HTTP_OK, data, Collections.<String, String> emptyMap(), false);
    }

}
