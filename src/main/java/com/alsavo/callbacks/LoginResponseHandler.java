package com.alsavo.callbacks;

import com.android.volley.y;
import com.alsavo.utils.ToastUtils;

import org.json.JSONObject;

class LoginResponseHandler extends JsonResponseHandler {
    final UserInfoUpdater parent;

    LoginResponseHandler(UserInfoUpdater userInfoUpdater) {
        parent = userInfoUpdater;
    }

    @Override
    public void d(y error) {
        ToastUtils.showToast(error.a != null ? error.a.statusCode + "" : error.getMessage());
        parent.dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        UserInfoUpdater.fetchUserInfo(new UserInfoResponseHandler(this));
    }

}
