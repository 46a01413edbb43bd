/*
 * Handles the parsed reply to a message poll, which arrives through onResponse, and acts on its
 * code. With "2000" it parses the body into a UMessage and shows the first message as a
 * notification. With a null code or "40000009" it asks the manager to queue a fresh registration
 * on its executor. Any other code is ignored.
 */
package com.b5m.message;

import com.b5m.common.CommonApplication;
import com.b5m.message.http.ApiResult;
import com.b5m.message.http.Response;
import com.b5m.message.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class PollCallback implements Response.Listener  {
    final PushManager2 manager;
    PollCallback(PushManager2 manager) {
        this.manager = manager;
    }

    public void onPollResponse(ApiResult result) {
        Logger.info("HttpRequest", "HttpRequest "+result.json);
        if (result != null) {
            if ("2000".equals(result.code)) {
                try {
                    UMessage message = new UMessage(new JSONObject(result.json));
                    // An empty list shows nothing, and any messages after the first are dropped.
                    if (message.messages.size() > 0) {
                        manager.showMessage(CommonApplication.getInstance(), message.messages.get(0));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null code (body not JSON) or "40000009" (token not accepted) triggers
                // re-registration.
                if (result.code == null || "40000009".equals(result.code)) {
                    manager.pollOnce();
                }
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request delivering an ApiResult, which
        // JsonPostRequest.parseNetworkResponse produces.
        onPollResponse((ApiResult) response);
    }
}
