/*
 * Base for requests with a JSON content type. It hands parsed results to one success listener and
 * routes the legacy body path to getBody, so buildHttpRequest sends whatever body a subclass's
 * getBody returns. Its own private body is only read here, so getBody returns null unless a
 * subclass overrides it.
 */
package com.b5m.message.http;

import java.io.UnsupportedEncodingException;

public abstract class JsonRequest<T> extends Request<T> {

    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "UTF-8");

    private String body;

    private final Response.Listener<T> listener;

    public JsonRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        byte[] bb = null;
        try {
            if (body != null) {
                bb = body.getBytes("UTF-8") ;
            }
        } catch (UnsupportedEncodingException e) {
        }
        return bb ;
    }

    @Override
    public byte[] getBodyLegacy() {
        return getBody();
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs on the thread that called execute, before execute returns.
        listener.onResponse(response);
    }
}
