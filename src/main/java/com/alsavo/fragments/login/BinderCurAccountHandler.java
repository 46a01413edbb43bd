package com.alsavo.fragments.login;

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
        String token = String.format("token=%s", data.opt("userId"));
        String cookie = String.format(
                "",
                data.optString(""));
        CookieUtils.saveLoginState(token, cookie);
        de.greenrobot.event.c_2.a().t(new CodeCount(1));
        de.greenrobot.event.c_2.a().t(new CodeHolder(1));
        de.greenrobot.event.c_2.a().t(new CodeResult(1));
        binderFragment.getActivity().finish();
    }

}
