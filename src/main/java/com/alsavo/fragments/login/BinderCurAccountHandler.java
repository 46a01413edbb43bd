/*
 * Handles the server's JSON reply to the account binding request started from
 * BinderCurAccountFragment. On success it saves the cookie login state with a token built from the
 * returned userId, posts three EventBus events with value 1 and closes the hosting activity.
 * onComplete makes the fragment's bind button clickable again so the user can retry.
 */
package com.alsavo.fragments.login;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import com.b5m.common.utils.CookieUtils;
import com.alsavo.callbacks.JsonResponseHandler;
import com.alsavo.events.CodeCount;
import com.alsavo.events.CodeHolder;
import com.alsavo.events.CodeResult;

class BinderCurAccountHandler extends JsonResponseHandler {
    final BinderCurAccountFragment binderFragment;

    BinderCurAccountHandler(BinderCurAccountFragment fragment) {
        binderFragment = fragment;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        binderFragment.bindButton.setClickable(true);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        // opt returns the raw value, so a numeric userId is formatted through its toString; the
        // reply must carry a "data" object for this to work.
        String token = String.format("token=%s", data.opt("userId"));
        String cookie = String.format(
                "",
                data.optString(""));
        CookieUtils.saveLoginState(token, cookie);
        EventBus.getDefault().post(new CodeCount(1));
        EventBus.getDefault().post(new CodeHolder(1));
        EventBus.getDefault().post(new CodeResult(1));
        binderFragment.getActivity().finish();
    }

}
