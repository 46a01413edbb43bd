/*
 * Handles the user-info response by opening ModifyActivity with a UserInfo in the launch bundle
 * under "userinfo". The "data" object is parsed with fastjson, and its headImage value is copied
 * into avatar. When "data" is absent, an empty UserInfo is sent instead, so the activity receives
 * a non-null value.
 */
package com.alsavo.jspackage;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.ui.JsRouter;
import com.alsavo.activity.ModifyActivity;
import com.alsavo.callbacks.JsonResponseHandler;
import com.alsavo.modem.UserInfo;

import org.json.JSONObject;

class UserInfoCallback extends JsonResponseHandler {
    final JSCommon common;
    final JsRouter callback;


    UserInfoCallback(JSCommon common, JsRouter callback) {
        this.common = common;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // The parent handler runs before anything is parsed or launched.
        super.onSuccess(data);
        JSONObject jsData = data.optJSONObject("data");
        UserInfo userInfo = jsData == null ? null : JSON.parseObject(jsData.toString(), UserInfo.class);
        if (userInfo != null) {
            // The avatar is set after parsing, so it takes the headImage text and falls back to an
            // empty string when the key is missing.
            userInfo.avatar = jsData.optString("headImage");
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("userinfo", (userInfo == null ? new UserInfo() : userInfo));
        ActivityLauncher.launch(callback.getActivity(), ModifyActivity.class, bundle);
    }
}
