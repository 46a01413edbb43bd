package com.alsavo.wxapi;

import android.text.TextUtils;

import com.android.volley.a.ErrorToastListener;
import com.android.volley.a.ResponseEntry;
import com.android.volley.RequestError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads access_token and openid from WeChat's token answer and asks for the user's profile. An
 * answer without them, or an error, closes the entry screen.
 */
class WXTokenListener extends ErrorToastListener {

    final WXEntryActivity activity;

    WXTokenListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        String accessToken = null;
        String openId = null;
        try {
            JSONObject json = new JSONObject(result.rawJson);
            accessToken = json.optString("access_token");
            openId = json.optString("openid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
            activity.handler.sendEmptyMessage(0);
            return;
        }
        activity.requestUserInfo(accessToken, openId);
    }

    @Override
    public void onResponseError(RequestError error) {
        super.onResponseError(error);
        activity.handler.sendEmptyMessage(0);
    }
}
