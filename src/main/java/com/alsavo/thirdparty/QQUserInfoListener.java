/*
 * Turns a user-info JSON response into a login Bundle and posts it on the default EventBus,
 * wrapped in BundleWrapper. Fields come from the response through optString, so missing ones
 * become empty strings, while openid and accesstoken are read from tencent. loginType is fixed at
 * "1".
 */
package com.alsavo.thirdparty;

import android.os.Bundle;
import android.text.TextUtils;

import com.alsavo.events.BundleWrapper;

import org.json.JSONObject;

class QQUserInfoListener extends QQShare.BaseUiListener {
    final QQShare owner;

    QQUserInfoListener(QQShare qQShare) {
        qQShare.super();
        owner = qQShare;
    }

    @Override
    protected void doComplete(JSONObject jSONObject) {
        super.doComplete(jSONObject);
        Bundle bundle = new Bundle();
        bundle.putString("nickname", jSONObject.optString("nickname"));
        // Gender becomes "1" only for the value 男; any other value, including a missing one,
        // becomes "2".
        if (TextUtils.equals(jSONObject.optString("gender"), "男")) {
            bundle.putString("gender", "1");
        } else {
            bundle.putString("gender", "2");
        }
        bundle.putString("openid", owner.tencent.aN());
        bundle.putString("accesstoken", owner.tencent.aM());
        bundle.putString("city", jSONObject.optString("city"));
        bundle.putString("unionid", jSONObject.optString("unionid"));
        bundle.putString("avatar", jSONObject.optString("figureurl_qq_2"));
        bundle.putString("loginType", "1");
        de.greenrobot.event.EventBus.getDefault().post(new BundleWrapper(bundle));
    }
}
