/*
 * Handles the reply to an auth request. With code "2000" and a non-empty "token" field, it saves
 * the token to preferences and at once requests messages for the same user id. In every case it
 * then reports to the registration listener held by PushManager. It passes null when the code
 * differs or the body cannot be parsed, and "" when the field is missing, because optString
 * returns an empty string.
 */
package com.b5m.message;

import android.text.TextUtils;

import com.b5m.common.CommonApplication;
import com.b5m.message.http.ApiResult;
import com.b5m.message.http.Response;
import com.b5m.message.util.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCallback implements Response.Listener{
    final PushManager2 manager;
    final String userId;
    TokenCallback(PushManager2 manager, String userId) {
        this.manager = manager;
        this.userId = userId;
    }

    public void onRegisterResponse(ApiResult result) {
        Logger.info("HttpRequest", "HttpRequest httpTokenPost " + result.json) ;
        String token = null;
        if (result != null && "2000".equals(result.code)) {
            try {
                token = (new JSONObject(result.json)).optString("token");
                if (!TextUtils.isEmpty(token)) {
                    String messageUrl = PushManager2.messageUrl;
                    try {
                        // The token is saved before polling so that the next PollTask run finds it
                        // and skips registration.
                        AppPreferences.getInstance(CommonApplication.getInstance()).saveToken(token) ;
                        manager.requestMessages(messageUrl, userId, token);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs whatever the outcome, so the listener hears about failures as well as successes.
        PushManager pm = PushManager.getInstance(CommonApplication.getInstance());
        RegistrationListener listener = pm.getListener();
        if (listener != null) {
            listener.onRegistered(token);
        }
    }

    @Override
    public void onResponse(Object response) {
        onRegisterResponse( (ApiResult)response);
    }
}
