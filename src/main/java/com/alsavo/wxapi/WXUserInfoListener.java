package com.alsavo.wxapi;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.a.ErrorToastListener;
import com.android.volley.a.ResponseEntry;
import com.android.volley.RequestError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the third-party login Bundle from WeChat's profile answer, with the same keys as
 * thirdparty.QQUserInfoListener: sex 1 maps to gender "1", anything else to "2"; loginType is "2"
 * (WeChat; "1" is QQ). The Bundle goes to the handler as what 1, then what 0 closes the screen.
 */
class WXUserInfoListener extends ErrorToastListener {

    final WXEntryActivity activity;
    final String accessToken;
    final String openId;

    WXUserInfoListener(WXEntryActivity activity, String accessToken, String openId) {
        this.activity = activity;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        try {
            JSONObject json = new JSONObject(result.rawJson);
            Bundle bundle = new Bundle();
            bundle.putString("nickname", json.optString("nickname"));
            bundle.putString("gender", json.optInt("sex") == 1 ? "1" : "2");
            bundle.putString("openid", openId);
            bundle.putString("accesstoken", accessToken);
            bundle.putString("city", json.optString("city"));
            bundle.putString("unionid", json.optString("unionid"));
            bundle.putString("avatar", json.optString("headimgurl"));
            bundle.putString("loginType", "2");
            Message msg = activity.handler.obtainMessage(1);
            msg.setData(bundle);
            activity.handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onResponseError(RequestError error) {
        super.onResponseError(error);
        activity.handler.sendEmptyMessage(0);
    }
}
