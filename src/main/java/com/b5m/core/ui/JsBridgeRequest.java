/*
 * Base type for handlers reached from the JavaScript bridge. JsRouter creates one by class name
 * and calls a method on it with a Bundle holding the URI's method, args and callbackId strings.
 * Subclasses read their arguments with the opt helpers, which parse args as a JSON object.
 */
package com.b5m.core.ui;

import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeRequest implements Serializable {

    /**
     * Same packing as JsRouter.getQueryParameter; absent parameters are stored as null.
     */
    public Bundle getQueryParameter(Uri uri) {
        String method = uri.getQueryParameter("method");
        String args = uri.getQueryParameter("args");
        String callbackId = uri.getQueryParameter("callbackId");
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        bundle.putString("args", args);
        bundle.putString("callbackId", callbackId);
        return bundle;
    }

    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Returns null both for null args and for text that is not a JSON object; the parse error is
     * only printed.
     */
    protected JSONObject jsonQuery(String args) {
        JSONObject jsonObject = null;
        try {
            jsonObject = args == null ? null : new JSONObject(args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject opt(Bundle bundle) {
        return jsonQuery(bundle.getString("args"));
    }

    /**
     * Falls back to an empty object, so the helpers below return false, 0 or "" instead of
     * failing. Example: args {"n":"5"} gives optInt 5, because the string is coerced.
     */
    private JSONObject optOrEmpty(Bundle bundle) {
        JSONObject jsonObject = opt(bundle);
        return jsonObject != null ? jsonObject : new JSONObject();
    }

    public boolean optBoolean(Bundle bundle, String key) {
        return optOrEmpty(bundle).optBoolean(key);
    }

    public int optInt(Bundle bundle, String key) {
        return optOrEmpty(bundle).optInt(key);
    }

    public String optString(Bundle bundle, String key) {
        return optOrEmpty(bundle).optString(key);
    }

}
