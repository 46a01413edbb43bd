package com.b5m.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.b5m.common.device.AppInfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Tells the kinds of address the web pages open. Pages call the app through b5mapp: addresses
 * (b5mapp://bridge?method=..&amp;args=..&amp;callbackId=..).
 */
public class UrlUtils {

    /**
     * Any address of the form scheme://...
     */
    public static Pattern pattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.\\-]*://\\S*$");

    private static final String JS_SCHEME = "b5mapp";

    /**
     * Schemes the web view or the app itself handles.
     */
    private static final List<String> KNOWN_SCHEMES = Arrays.asList(
            "http", "https", "file", "about", "javascript", "data", "b5m", JS_SCHEME);

    private static final String UC_BROWSER_PACKAGE = "com.UCMobile";

    public static boolean isJsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return JS_SCHEME.equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    /**
     * True for an address whose scheme neither the web view nor the app handles, such as a link
     * meant for another app.
     */
    public static boolean isCustomSchemeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !KNOWN_SCHEMES.contains(scheme.toLowerCase());
    }

    /**
     * True for a page of the app's own mobile site (the app host).
     */
    public static boolean isMobileB5mUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = AppInfo.getInstance().getHost();
        return host != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(host).getHost());
    }

    /**
     * True for the payment pages, the ones core UrlUtils.appendCommonParams leaves alone.
     */
    public static boolean isPayUrl(String url) {
        return url != null && (url.indexOf("pay.b5m.com") != -1 || url.indexOf("alipay.com") != -1);
    }

    /**
     * The "keyword" parameter of a search address, or null.
     */
    public static String getSearchKeyword(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter("keyword");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the address in the UC browser when it is installed, else in any browser.
     */
    public static void launchUcBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.getPackageManager().getPackageInfo(UC_BROWSER_PACKAGE, 0);
            intent.setPackage(UC_BROWSER_PACKAGE);
        } catch (PackageManager.NameNotFoundException e) {
            // no UC browser: any browser opens it
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Text whose UTF-8 bytes were read one byte per character is read again as UTF-8. Text that
     * is not such, holding characters beyond Latin-1 or bytes that are no UTF-8, is returned as
     * it is.
     */
    public static String fixLatin1Encoding(String text) {
        if (text == null) {
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xff) {
                return text;
            }
        }
        String decoded = new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        return decoded.indexOf('\ufffd') == -1 ? decoded : text;
    }
}
