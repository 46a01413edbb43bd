/*
 * Base request that runs synchronously on the caller's thread. execute builds a POST when
 * getBodyLegacy returns bytes, or a GET when it returns null, and sends it through a fresh
 * HttpClient. It reads the entity into a byte array, has the subclass parse it, and then delivers
 * the result. The HTTP status is not checked, so any body is parsed. IOException, RequestException
 * and NetworkError are printed and swallowed: on failure no listener is called, and the error
 * listener is never used here.
 */
package com.b5m.message.http;

import com.b5m.message.util.ByteArrayPool;
import com.b5m.message.util.PooledByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public abstract class Request<T> implements Comparable<Request<T>> {

    private final int method;

    private final String mUrl;

    private final Response.ErrorListener errorListener;

    private boolean canceled = false;

    /**
     * Creates a new request with the given method.
     *
     * @param method the request method
     * @param url URL to fetch the string at
     * @param errorListener Error listener
     */
    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        mUrl = url;
        this.errorListener = errorListener;
    }

    /**
     * Only the null check on getBodyLegacy decides POST or GET; the Content-Type header is set
     * only on POST and comes from getBodyContentType.
     */
    static HttpUriRequest buildHttpRequest(Request<?> request) throws IOException, RequestException {
        HttpUriRequest httpRequest = null;
        byte[] body = request.getBodyLegacy();
        if (body != null) {
            HttpPost postRequest = new HttpPost(request.getUrl());
            postRequest.addHeader("Content-Type", request.getBodyContentType());
            ByteArrayEntity entity = new ByteArrayEntity(body);
            postRequest.setEntity(entity);

            httpRequest = postRequest;
        } else {
            httpRequest = new HttpGet(request.getUrl());
        }

        return httpRequest;
    }

    /**
     * Copies the entity into a byte array through a pooled buffer, and throws NetworkError when
     * the entity has no content stream. The finally block consumes the entity, returns the buffer
     * and closes the output, whether or not reading succeeded.
     */
    private byte[] readEntity(Request<T> request, HttpEntity entity) throws IOException, NetworkError {
        ByteArrayPool pool = new ByteArrayPool(4096);
        PooledByteArrayOutputStream bytes = new PooledByteArrayOutputStream(pool, (int) entity.getContentLength());
        byte[] buffer = null;
        try {
            InputStream in = entity.getContent();
            if (in == null) {
                throw (new NetworkError());
            }
            int count;
            buffer = pool.getBuffer(1024);
            // read returns -1 at end of stream, and each pass writes only the count bytes actually
            // read.
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            try {
                entity.consumeContent();
            } catch (IOException e) {
            }
            pool.returnBuffer(buffer);
            bytes.close();
        }
    }

    /**
     * Produces key=value& pairs with both sides URL-encoded, keeping a trailing '&'. For example,
     * {a: "1 2"} gives "a=1+2&". An unsupported charset name is rethrown as a RuntimeException.
     */
    private byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if(entry.getValue() != null){//剔除值为null的参数
                    encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                    encodedParams.append('&');
                }
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Uses a new DefaultHttpClient on each call, buffers the entity and shuts the client down before
     * returning. The connect and socket timeouts of 15 s are set here.
     * A response with a gzip content encoding has its entity wrapped in GzipDecompressingEntity
     * before anything reads it.
     */
    public HttpResponse executeRequest(Request<?> request) throws IOException, RequestException {
        // Build the http request
        HttpUriRequest httpRequest = buildHttpRequest(request);
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpRequest.getParams(), 15 * 1000);
        // Socket timeout: the longest wait for data once the connection is up.
        HttpConnectionParams.setSoTimeout(httpRequest.getParams(), 15 * 1000);
        // Get the http response
        final HttpClient httpClient = new DefaultHttpClient();
        HttpResponse resp;
        try {
            resp = httpClient.execute(httpRequest);
            if (resp != null && resp.getEntity() != null) {
                // Buffering reads the whole body while the client is still open, because the
                // shutdown in the finally block closes its connections.
                resp.setEntity(new BufferedHttpEntity(resp.getEntity()));
            }
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        if(resp != null && resp.getEntity() != null) {
            Header header = resp.getEntity().getContentEncoding();
            if(header != null) {
                HeaderElement[] codecs = header.getElements();
                for (HeaderElement codec : codecs) {
                    if (codec.getName().equalsIgnoreCase("gzip")) {
                        resp.setEntity(new GzipDecompressingEntity(resp.getEntity()));
                        // Returns at the first gzip element, so the entity is wrapped only once.
                        return resp;
                    }
                }
            }
        }
        return resp;
    }

    /**
     * UTF-8 serves both for encoding parameters and as the charset in the default content type.
     */
    protected String getParamsEncoding() {
        return "UTF-8";
    }

    public String getBodyContentType() {
        return "application/json; charset=" + getParamsEncoding();
    }

    @Deprecated
    protected Map<String, String> getLegacyParams() throws RequestException {
        return getParams();
    }

    /**
     * buildHttpRequest calls this. By default it encodes getLegacyParams, which falls back to
     * getParams, and returns null when there are none, which makes the request a GET.
     */
    @Deprecated
    public byte[] getBodyLegacy() throws RequestException {
        Map<String, String> params = getLegacyParams();
        if (params != null && params.size() > 0) {
            return encodeParams(params, getBodyEncoding());
        }
        return null;
    }

    protected Map<String, String> getParams() throws RequestException {
        return null;
    }

    @Deprecated
    protected String getBodyEncoding() {
        return getParamsEncoding();
    }

    protected abstract void deliverResponse(T response);

    /**
     * Encodes the same parameters with getParamsEncoding, returning null when there are none.
     */
    public byte[] getBody() throws RequestException {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParams(params, getParamsEncoding());
        }
        return null;
    }

    public String getUrl() {
        return mUrl;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * The whole exchange blocks the calling thread, and deliverResponse runs before this returns.
     */
    public void execute() {
        try {
            HttpResponse resp = executeRequest(this);
            byte[] bytes = readEntity(this, resp.getEntity());

            // The real status and headers are not carried over; the one-argument constructor
            // assumes 200.
            NetworkResponse networkResponse = new NetworkResponse(bytes);
            Response<T> response = parseNetworkResponse(networkResponse);

            // Only the parsed result is delivered; Response.success always leaves error null.
            deliverResponse(response.result);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (NetworkError e) {
            e.printStackTrace();
        }
    }
}
