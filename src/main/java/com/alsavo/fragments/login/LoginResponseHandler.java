/*
 * Processes the reply to a password login from LoginFragment. onResponse parses the raw JSON
 * itself. When "ok" is true it caches the VIP flag and userId in preferences and then runs
 * onSuccess, which saves the cookie login state, stores the avatar and id in the fragment's user
 * history, saves the parsed UserInfo, reports the login to analytics, posts four EventBus events
 * and closes the activity. When "ok" is false it raises the fragment's failure counter and shows
 * the server's "msg" as a toast. onComplete re-enables the clicked view.
 */
package com.alsavo.fragments.login;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.commons.UrlUtils;
import com.b5m.common.utils.CookieUtils;
import com.b5m.common.utils.SystemUtils;
import com.alsavo.callbacks.JsonResponseHandler;
import com.alsavo.callbacks.UserConfigStore;
import com.alsavo.events.CodeCount;
import com.alsavo.events.CodeHolder;
import com.alsavo.events.CodeResult;
import com.alsavo.events.Flag;
import com.alsavo.modem.UserInfo;
import com.alsavo.utils.ToastUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class LoginResponseHandler extends JsonResponseHandler {
    final LoginFragment loginFragment;
    final View view;

    LoginResponseHandler(LoginFragment fragment, View v) {
        loginFragment = fragment;
        view = v;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        // This calls the parent's onResult rather than onResponse, so this override decides itself
        // when onComplete and onSuccess run.
        super.onResult(result);
        try {
            JSONObject jsonObject = new JSONObject(result.rawJson);
            // onComplete runs before the ok check, so the button is clickable again whatever the
            // outcome; the outer catch also calls it when the JSON cannot be parsed.
            onComplete();
            if (jsonObject.optBoolean("ok")) {
                try {
                    JSONObject json = jsonObject.optJSONObject("data");
                    String userId = json.optString("userId");
                    PreferenceStore.putBoolean("isVip", json.optBoolean("isVip"));
                    // An empty userId is not stored, so any earlier value in preferences stays in
                    // place.
                    if (!TextUtils.isEmpty(userId)) {
                        PreferenceStore.putString("userId", userId);
                        UrlUtils.syncUserInfo(userId);
                    }
                } catch (Exception e) {
                    // Failures while caching preferences are swallowed here so that onSuccess
                    // still runs.
                    e.printStackTrace();
                }
                onSuccess(jsonObject);
            } else {
                loginFragment.failCount++;
                ToastUtils.showToast(jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onComplete();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (view != null) {
            view.setClickable(true);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        UserInfo userInfo = JSON.parseObject(data.toString(), UserInfo.class);
        String userId = data.optString("userId");
        String token = String.format("token=%s", data.optString("userId"));
        String cookie = String.format(
                "",
                data.optString(""));
        AppInfo.getInstance().setNickname(userInfo.nickName);
        CookieUtils.saveLoginState(token, cookie);
        loginFragment.userConfig.avatar = data.optString("headImage");
        loginFragment.userConfig.userId = data.optString("userId");
        userInfo.avatar = data.optString("headImage");
        loginFragment.history.saveUserConfig(loginFragment.userConfig);
        UserConfigStore.saveUserInfo(userInfo);

        TalkingDataAppCpa.onLogin(userId);
        B5MDataTracker.onLogin(userId, "" + userId + "" + SystemUtils.getUmengChannel());
        EventBus.getDefault().post(new CodeCount(1));
        EventBus.getDefault().post(new CodeHolder(1));
        EventBus.getDefault().post(new CodeResult(1));
        EventBus.getDefault().post(new Flag());
        loginFragment.getActivity().finish();
    }
}
