/*
 * Handles the reply to a RegisterRequest started by RegisterSubmitListener. onResult re-enables
 * the submit view for every reply. onSuccess logs the new user in: it saves a cookie token built
 * from the returned userId and fills the prepared UserConfig with that id and the avatar. It then
 * stores that config in the register fragment's history, reports the registration to analytics,
 * posts three EventBus events and finishes the activity.
 */
package com.alsavo.fragments.login;

import android.view.View;

import com.b5m.common.utils.CookieUtils;
import com.alsavo.callbacks.JsonResponseHandler;
import com.alsavo.events.CodeCount;
import com.alsavo.events.CodeHolder;
import com.alsavo.events.CodeResult;
import com.alsavo.modem.UserConfig;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class RegisterResponseHandler extends JsonResponseHandler {
    final RegisterSubmitListener submitListener;
    final UserConfig userConfig;
    final View view;

    RegisterResponseHandler(RegisterSubmitListener submitListener, UserConfig userConfig, View view) {
        this.submitListener = submitListener;
        this.userConfig = userConfig;
        this.view = view;
    }

    @Override
    public void onResult(com.android.volley.a.ResponseEntry result) {
        super.onResult(result);
        // This sits in onResult rather than onSuccess so that a failed registration also lets the
        // user press the button again.
        view.setClickable(true);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        String userId = data.optString("userId");
        String token = String.format("token=%s", userId);
        String cookie = String.format(
                "",
                data.optString(""));
        CookieUtils.saveLoginState(token, cookie);
        userConfig.avatar = data.optString("headImage");
        userConfig.userId = userId;
        submitListener.registerFragment.history.saveUserConfig(userConfig);
        TalkingDataAppCpa.onRegister(userId);
        EventBus.getDefault().post(new CodeCount(1));
        EventBus.getDefault().post(new CodeHolder(1));
        EventBus.getDefault().post(new CodeResult(1));
        submitListener.registerFragment.getActivity().finish();
    }
}
