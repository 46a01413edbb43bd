/*
 * Lets a web page make an HTTP call through native code. ajax reads callbackId, method, cache,
 * data and url from the bridge Bundle and turns the data string into a JSON body. request then
 * builds and starts the call with Volley's RequestBuilder. The reply comes back through a
 * RequestCallback bound to the same callback id, which runs the page's JavaScript callback.
 */
package com.alsavo.jspackage;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.a.RequestBuilder;
import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;
import com.b5m.message.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSRequest extends JsBridgeRequest {

    public void ajax(final Bundle data, final JsRouter callback) {
        String callbackName = optString(data, "callbackId");
        String method = optString(data, "method");
        String android_cache = optString(data, "cache");
        String args = optString(data, "data");
        JSONObject param = null;
        try {
            // A missing or empty data string becomes an empty JSON object, so the body is {}
            // rather than absent. A malformed string leaves param null.
            if (!TextUtils.isEmpty(args)) {
                param = new JSONObject(args);
            } else {
                param = new JSONObject("{}");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(optString(data, "url"), method, callbackName, param, android_cache, callback);
        Logger.warn("---->", "----------->" + data);
    }

    protected void request(String urlString, String method, String callbackId, JSONObject jsonObject, String enableCache, JsRouter callback) {
        RequestCallback requestCallback = new RequestCallback(this, callback, callbackId);
        RequestBuilder builder = new RequestBuilder(requestCallback);
        // Only "GET", in any letter case, maps to GET. Any other value, such as "put" or "DELETE",
        // is sent as POST.
        int httpMethod = method.equalsIgnoreCase("GET") ? Request.Method.GET : Request.Method.POST;
        // 12 * 60 * 60 * 1000 = 43,200,000 milliseconds, which is twelve hours.
        final long CACHE_TIME = 12 * 60 * 60 * 1000;//12小时
        // Cache flag "0" sets refresh-needed to false and "2" sets it to true, and both apply the
        // twelve-hour cache time. Any other value leaves the builder's cache settings as they
        // were.
        if (TextUtils.equals(enableCache, "0")) {
            builder.setRefreshCacheNeeded(false)
                    .setCacheTime(CACHE_TIME);
        } else if (TextUtils.equals(enableCache, "2")) {
            builder.setRefreshCacheNeeded(true)
                    .setCacheTime(CACHE_TIME);
        }
        builder.setRequestMethod(httpMethod).setRequestUrl(urlString).setRequestBody(jsonObject).start();
    }
}
