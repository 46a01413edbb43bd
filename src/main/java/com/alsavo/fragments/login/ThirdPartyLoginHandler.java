/*
 * Routes a third-party login by the reply's "data". An isBind of 0 opens BinderCurAccountFragment.
 * Otherwise the login is reported to analytics: with no mobile number bound, the user goes to
 * ThridBinderFragment; with one, the cookie login state is saved, three EventBus events are posted
 * and the activity closes. Both binding screens receive the caller's BundleWrapper bundle with the
 * returned userId added under "userid", which ThridBinderFragment reads back in initBundle2.
 */
package com.alsavo.fragments.login;

import android.text.TextUtils;

import com.b5m.common.utils.CookieUtils;
import com.b5m.common.utils.SystemUtils;
import com.b5m.core.commons.B5MDataTracker;
import com.alsavo.callbacks.JsonResponseHandler;
import com.alsavo.events.BundleWrapper;
import com.alsavo.events.CodeCount;
import com.alsavo.events.CodeHolder;
import com.alsavo.events.CodeResult;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class ThirdPartyLoginHandler extends JsonResponseHandler {
    final LoginFragment loginFragment;
    final BundleWrapper loginInfo;

    ThirdPartyLoginHandler(LoginFragment fragment, BundleWrapper info) {
        loginFragment = fragment;
        loginInfo = info;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        // optInt yields 0 when isBind is absent or not numeric, so those replies also take the
        // binding path.
        if (data.optInt("isBind") == 0) {
            loginInfo.bundle.putString("userid", data.optString("userId"));
            loginFragment.page.openFragment(loginInfo.bundle, new BinderCurAccountFragment());
        } else {
            String userId = data.optString("userId");
            B5MDataTracker.onLogin(userId,
                    userId + "   第三方账号登录：" + data.optString("loginType") + ""
                            + SystemUtils.getUmengChannel());
            // optString gives an empty string for a missing mobile, so a missing number and an
            // empty one both count as unbound.
            if (TextUtils.isEmpty(data.optString("mobile"))) {
                loginInfo.bundle.putString("userid", data.optString("userId"));
                loginFragment.page.openFragment(loginInfo.bundle, new ThridBinderFragment());
            } else {
                EventBus.getDefault().post(new CodeCount(1));
                EventBus.getDefault().post(
                        new CodeHolder(1));
                EventBus.getDefault().post(new CodeResult(1));
                JSONObject loginData = jsonObject.optJSONObject("data");
                String token = String.format("token=%s", loginData.optString("userId"));
                String cookie = String.format("", loginData.optString(""));
                CookieUtils.saveLoginState(token, cookie);
                loginFragment.getActivity().finish();
            }
        }
    }
}
