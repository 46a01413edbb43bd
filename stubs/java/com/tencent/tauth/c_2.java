/*
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth / connect / open), which no package registry
 * serves. Written from the app's callers only, under the obfuscated names they use: the QQ API
 * object. No QQ app or QQ service answers here: a login ends cancelled; a share to QQ is kept in
 * memory (lastShare) and counts as sent only when the QQ app is on the device, else cancelled.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

public class c_2 {

    /** The QQ app, as the app's own login screen looks it up. */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** The last share handed over (in memory only). */
    public static volatile Bundle lastShare;

    /** The scope of the last login asked for (in memory only). */
    public static volatile String lastLoginScope;

    private final Token token = new Token();

    private c_2() {
    }

    public static c_2 a(String appId, Context context) {
        return new c_2();
    }

    public Token a() {
        return token;
    }

    /** Login: no QQ answers here, so it ends cancelled. */
    public int b(Activity activity, String scope, b_2 listener) {
        lastLoginScope = scope;
        listener.onCancel();
        return 0;
    }

    /** Share to QQ. */
    public void d(Activity activity, Bundle params, b_2 listener) {
        lastShare = params;
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            listener.onComplete(new JSONObject());
        } else {
            listener.onCancel();
        }
    }

    /** Sets the access token and its lifetime in seconds. */
    public void z(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** Sets the open id. */
    public void aG(String openId) {
        token.openId = openId;
    }

    /** The access token. */
    public String aM() {
        return token.accessToken;
    }

    /** The open id. */
    public String aN() {
        return token.openId;
    }

    public boolean isSessionValid() {
        return token.isValid();
    }

    /**
     * Handles a login result delivered to onActivityResult; false when there is none. No QQ app
     * writes one here, so whatever arrives is taken as cancelled.
     */
    public static boolean b(Intent data, b_2 listener) {
        if (data == null) {
            return false;
        }
        listener.onCancel();
        return true;
    }
}
