/*
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth / connect / open), which no package registry
 * serves. Written from the app's callers only, under the obfuscated names they use: a text share
 * (with an optional local image) for a logged-in user. It is kept in memory (lastText,
 * lastImagePath) and counts as sent only when the QQ app is on the device, else cancelled.
 */
package com.tencent.open.d;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.tauth.Token;
import com.tencent.tauth.b_2;

import org.json.JSONObject;

public class a_2 {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** The last text share handed over (in memory only). */
    public static volatile String lastText;
    public static volatile String lastImagePath;

    private final Context context;

    public a_2(Context context, Token token) {
        this.context = context;
    }

    public void a(String text, b_2 listener) {
        a(text, null, listener);
    }

    public void a(String text, String imagePath, b_2 listener) {
        lastText = text;
        lastImagePath = imagePath;
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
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
}
