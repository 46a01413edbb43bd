/*
 * Turns the outcome of a JSRequest HTTP call into a JavaScript callback named by the page's
 * callbackId. A non-empty response body is sent as {code: 0, response: raw JSON text}. An error is
 * sent as {code: "-1", message}, using the Volley error message.
 */
package com.alsavo.jspackage;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.a.ErrorToastListener;
import com.android.volley.a.ResponseEntry;
import com.b5m.core.bridge.JsBridge;
import com.b5m.core.ui.JsRouter;

import org.json.JSONException;
import org.json.JSONObject;

class RequestCallback extends ErrorToastListener {

    final JSRequest request;
    final JsRouter callback;
    final String callbackName;

    RequestCallback(JSRequest request, JsRouter callback, String callbackName) {
        this.request = request;
        this.callback = callback;
        this.callbackName = callbackName;
    }


    @Override
    public void onResponse(ResponseEntry result) {
        String json = result.rawJson;
        // An empty or missing body sends nothing, so the page callback never fires for that reply.
        if (!TextUtils.isEmpty(json)) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 0);
                // The raw JSON is stored as a string value, so the page receives text to parse
                // rather than a nested object.
                jsonObject.put("response", json);
                callback.getWebView().loadUrl(JsBridge.buildCallbackScript(callbackName, jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseError(VolleyError error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "-1");
            jsonObject.put("message", error.getMessage());
            // The success path loads its script through getWebView, and this error path loads
            // through getUIManager.
            callback.getUIManager().loadUrl(JsBridge.buildCallbackScript(callbackName, jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
