/*
 * Handles a completed QQ login for QQShare. The token fields are stored on tencent first and user
 * info is requested second, so the token is already stored when requestUserInfo checks
 * isSessionValid.
 */
package com.alsavo.thirdparty;

import android.util.Log;

import org.json.JSONObject;

class QQLoginUiListener extends QQShare.BaseUiListener {
    final QQShare owner;

    QQLoginUiListener(QQShare qQShare) {
        // BaseUiListener is an inner class of QQShare, so its constructor needs the enclosing
        // instance.
        qQShare.super();
        owner = qQShare;
    }

    @Override
    protected void doComplete(JSONObject jSONObject) {
        Log.d("[QQPlatform]", "loginListener.doComplete()");
        owner.saveAuthToken(jSONObject);
        owner.requestUserInfo();
    }
}
