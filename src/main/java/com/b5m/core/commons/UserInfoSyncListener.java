/*
 * Handles the api/setUserInfo result from syncUserInfo: after the base listener's handling, it
 * stores true in the SYN_USERINFO preference on a response and false on an error.
 */
package com.b5m.core.commons;

import android.util.Log;

import com.android.volley.RequestError;

final class UserInfoSyncListener extends com.android.volley.a.ErrorToastListener {

    @Override
    public void onResponseError(RequestError error) {
        super.onResponseError(error);
        Log.i("onResponse", "同步失败!");
        PreferenceStore.putBoolean("SYN_USERINFO", false);
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry response) {
        super.onResponse(response);
        Log.i("onResponse", "同步成功!");
        PreferenceStore.putBoolean("SYN_USERINFO", true);
    }
}
