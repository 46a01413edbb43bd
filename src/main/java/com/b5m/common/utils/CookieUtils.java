package com.b5m.common.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.b5m.common.device.AppInfo;

/**
 * The login state is kept in the web view's cookies on the site domain, and AppInfo keeps a copy
 * of the login cookies.
 */
public class CookieUtils {

    /**
     * The domain of the app host without its first label: "http://m.shop.example" gives
     * ".shop.example". A host that is an IP address or a single name is its own domain.
     */
    public static String getDomain() {
        String host = Uri.parse(AppInfo.getInstance().getHost()).getHost();
        int dot = host.indexOf('.');
        if (dot == -1 || host.matches("\\d+(\\.\\d+){3}")) {
            return host;
        }
        return host.substring(dot);
    }

    public static void setCookie(String domain, String name, String value) {
        setCookie(domain, name + "=" + value);
    }

    /**
     * Sets a name=value cookie on the domain. An empty cookie sets nothing.
     */
    private static void setCookie(String domain, String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        String host = domain.startsWith(".") ? domain.substring(1) : domain;
        CookieManager.getInstance().setCookie("http://" + host, cookie + "; domain=" + domain + "; path=/");
    }

    private static void saveCookie(String domain, String cookie) {
        setCookie(domain, cookie);
        AppInfo.getInstance().parseCookie(cookie);
    }

    /**
     * Signs the user in with the token cookie ("token=..."), the other login cookie and login=true.
     */
    public static void saveLoginState(String token, String cookie) {
        String domain = getDomain();
        saveCookie(domain, token);
        saveCookie(domain, cookie);
        saveCookie(domain, "login=true");
    }

    /**
     * Signs the user out: login=false and an empty token.
     */
    public static void clearLoginState() {
        String domain = getDomain();
        saveCookie(domain, "login=false");
        saveCookie(domain, "token=");
    }
}
