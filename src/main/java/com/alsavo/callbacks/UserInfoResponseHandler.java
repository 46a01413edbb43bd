/*
 * Handles the user-info reply that follows a login. It passes the JSON to the UserInfoUpdater's
 * callback and closes its dialog on every outcome.
 */
package com.alsavo.callbacks;

import com.android.volley.a.ResponseEntry;
import com.android.volley.RequestError;

import org.json.JSONObject;

class UserInfoResponseHandler extends JsonResponseHandler {
    final LoginResponseHandler parent;

    UserInfoResponseHandler(LoginResponseHandler loginResponseHandler) {
        parent = loginResponseHandler;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        super.onResponse(result);
        // On success, onSuccess inside super.onResponse has already called dismiss, so dismiss is
        // reached twice.
        parent.parent.dialog.dismiss();
    }

    @Override
    public void onResponseError(RequestError error) {
        super.onResponseError(error);
        parent.parent.dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        parent.parent.callback.onSuccess(json);
        parent.parent.dialog.dismiss();
    }
}
