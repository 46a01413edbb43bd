package com.alsavo.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the app's preferences, so later shares can reuse it.
 */
class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "weibo_token";

    private static final String KEY_ACCESS_TOKEN = "access_token";

    /**
     * A null token leaves the stored one unchanged.
     */
    static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit().putString(KEY_ACCESS_TOKEN, token.getToken()).commit();
    }

    /**
     * Returns null when no token is stored.
     */
    static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCESS_TOKEN, pref.getString(KEY_ACCESS_TOKEN, null));
        return Oauth2AccessToken.parseAccessToken(bundle);
    }
}
