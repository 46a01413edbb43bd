/*
 * Builds JavaScript strings that call window.B5MApp inside a WebView, and routes page URLs to
 * native screens. routeUrl looks the URL up in the configured resolver. On a match it starts the
 * mapped activity with a Bundle holding the URL, its query parameters and any search keyword.
 * buildCallback and buildCallbackScript produce javascript: URLs that call B5MApp.callback with a
 * quoted callback id and a JSON argument.
 */
package com.b5m.core.bridge;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.b5m.common.utils.UrlUtils;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ConfigHolder;
import com.b5m.core.commons.UrlResolver;

import org.json.JSONObject;

public class JsBridge {
	/**
	 * args must not be null, since its JSON text is used directly.
	 */
	public static String buildCallbackScript(String callbackId, JSONObject args) {
		return buildCallback(callbackId, args.toString());
	}

	/**
	 * handle b5m scame url
	 * 
	 * @param url
	 * @return true if this url will be handled
	 */
	public static boolean routeUrl(String url, Activity activity) {
		UrlResolver resolver = ConfigHolder.getInstance().urlResolver;

		if (resolver != null) {
			// The result of the lookup against url_handler_list is passed into the lookup against
			// object_list. A null result means no native route, and the method returns false.
			UrlResolver.ObjectListEntity destPage = UrlResolver.isContains(
					UrlResolver.isContains(url, resolver.url_handler_list),
					resolver.object_list);
			if (destPage != null) {
				Bundle b = new Bundle();
				String keyword = UrlUtils.getSearchKeyword(url);
				if (!TextUtils.isEmpty(keyword)) {
					b.putString("title", keyword);
				}
				Uri uri = Uri.parse(url);
				// Query parameters are added after the keyword, so a query key named title
				// replaces it. The url key is written last, so it always holds the full URL.
				for (String key : uri.getQueryParameterNames()) {
					b.putString(key, uri.getQueryParameter(key));
				}
				b.putString("url", url);
				ActivityLauncher.startActivity(activity, destPage.action, b);

				return true;
			}
		}

		return false;
	}

	public static void executeJs(WebView webView, String script) {
		// script is inserted as it is after window.B5MApp., so it must be a complete call
		// expression such as foo(1).
		webView.loadUrl(String.format("javascript:window.B5MApp.%s;", script));
	}

	public static String buildCallback(String callbackId, String args) {
		// Null or empty args become {}, so the page callback always receives an object.
		if (!TextUtils.isEmpty(args)) {
			return String.format(
					"javascript:window.B5MApp.callback(%s,%s);",
					toJsArgument(callbackId), args);
		} else {
			return String.format(
					"javascript:window.B5MApp.callback(%s,%s);",
					toJsArgument(callbackId), "{}");
		}
	}

	private static String toJsArgument(String value) {
		if (value == null) {
			return "null";
		}
		if (value.matches("-?\\d+")) {
			return value;
		}
		return JSONObject.quote(value).replace("%", "\\u0025");
	}
}
