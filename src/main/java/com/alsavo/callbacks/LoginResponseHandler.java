/*
 * Handles a login reply for a UserInfoUpdater. Success starts a user-info fetch whose handler
 * closes the dialog; an error shows a toast and closes the dialog here.
 */
package com.alsavo.callbacks;

import com.android.volley.RequestError;
import com.alsavo.utils.ToastUtils;

import org.json.JSONObject;

class LoginResponseHandler extends JsonResponseHandler {
    final UserInfoUpdater parent;

    LoginResponseHandler(UserInfoUpdater userInfoUpdater) {
        parent = userInfoUpdater;
    }

    @Override
    public void onResponseError(RequestError error) {
        // There is no super call, so the onError and onComplete hooks are skipped.
        ToastUtils.showToast(error.response != null ? error.response.statusCode + "" : error.getMessage());
        parent.dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        UserInfoUpdater.fetchUserInfo(new UserInfoResponseHandler(this));
    }

}
