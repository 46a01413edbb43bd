/*
 * Handles the reply to the third-party binding request. onResult re-enables the submit view for
 * every reply. On success the cookie login state is saved with a token built from the fragment's
 * userid rather than from the reply, then one CodeResult event is posted and the activity closes.
 */
package com.alsavo.fragments.login;

import android.view.View;

import com.b5m.common.utils.CookieUtils;
import com.alsavo.callbacks.JsonResponseHandler;
import com.alsavo.events.CodeResult;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class ThridBinderResponseHandler extends JsonResponseHandler {
    final ThridBinderSubmitListener submitListener;
    final View view;

    ThridBinderResponseHandler(ThridBinderSubmitListener submitListener, View view) {
        this.submitListener = submitListener;
        this.view = view;
    }

    @Override
    public void onResult(com.android.volley.a.ResponseEntry result) {
        super.onResult(result);
        view.setClickable(true);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        // The token uses the userid from the screen's arguments, the same id the binding request
        // sent.
        String token = String.format("token=%s", submitListener.thridBinderFragment.userid);
        String cookie = String.format("", data.optString(""));
        CookieUtils.saveLoginState(token, cookie);
        EventBus.getDefault().post(new CodeResult(1));
        submitListener.thridBinderFragment.getActivity().finish();
    }
}
