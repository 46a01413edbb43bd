/*
 * A base class for the app's API requests: subclasses supply only the JSON body and the URL, and
 * start assembles a RequestBuilder from them. The timeout, cache, retry and listener settings live
 * on the instance and are copied into the builder only when start runs, so they must be set first.
 * bundleToJson lets subclasses use a Bundle as the body.
 */
package com.alsavo.request;

import android.os.Bundle;

import com.android.volley.a.RequestBuilder;
import com.android.volley.a.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public abstract class BaseRequest2 {
    private long timeout = 0;
    private boolean shouldCache = false;
    private int retryCount = 1;
    private ResponseListener listener;

    /**
     * If JSONObject rejects a key's value, the error is printed and that key is skipped, so the
     * result holds the remaining keys.
     */
    protected JSONObject bundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        Set<String> keys = bundle.keySet();
        for (String k : keys) {
            try {
                jsonObject.put(k, bundle.get(k));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return jsonObject;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void setCallback(ResponseListener callback) {
        setListener(callback);
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    protected void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    protected void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public abstract JSONObject buildParams();

    public abstract String getUrl();

    public void start() {
        RequestBuilder request = new RequestBuilder(listener);
        JSONObject params = buildParams();
        // A null body, such as the one CategoryProductsRequest returns, leaves the builder with no
        // request body set.
        if (params != null) {
            request.setRequestBody(params);
        }
        request.setRequestUrl(getUrl());
        request.setCacheTime(timeout);
        request.setRefreshCacheNeeded(shouldCache);
        request.setRequestMethod(retryCount);
        request.start();
    }
}
