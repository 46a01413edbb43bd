package com.b5m.core.commons;

import android.app.Activity;

import com.b5m.common.utils.CookieUtils;

public class AccountUtils {

    /**
     * Signs the user out: the login cookies and the stored user go.
     */
    public static void logout(Activity activity) {
        CookieUtils.clearLoginState();
    }
}
