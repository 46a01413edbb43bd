/*
 * Page client that forwards page start, page finish and error events, and URL loading decisions,
 * to the WebViewCallback when one is set. Without a callback, navigation in a CustomWebView goes
 * through its openUrl, which loads in place or opens the browser activity. Requests for the Google
 * Analytics script are answered with a JavaScript response that has no body stream, so the script
 * is not fetched.
 */
package com.b5m.core.webcore;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.b5m.core.ui.WebViewCallback;

public class ManagedWebViewClient extends WebViewClient {

	private WebViewCallback uiManager;

	public ManagedWebViewClient(WebViewCallback uiManager) {
		this.uiManager = uiManager;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (uiManager != null) {
			uiManager.onPageFinished(view, url);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (uiManager != null)
			uiManager.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// The default handling runs first, and then the error is forwarded.
		super.onReceivedError(view, errorCode, description, failingUrl);

		if (uiManager != null)
			uiManager.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// the default implementation cancels the load on a certificate error
		super.onReceivedSslError(view, handler, error);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view,
			WebResourceRequest request) {

		// The default implementation passes the request URL to the String overload, so the
		// analytics check below still applies on Lollipop and later.
		return super.shouldInterceptRequest(view, request);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Log.i("shouldInterceptRequest",url);
        // The match is exact, so any added query string or a different scheme falls through to the
        // normal load.
        if(url.equals("https://www.google-analytics.com/analytics.js")){
            WebResourceResponse response = new WebResourceResponse("text/javascript","UTF-8",null) ;
            return  response;

        }
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (uiManager != null) {
			// The callback alone decides whether this client handles the URL.
			return uiManager.shouldOverrideUrlLoading(view, url);
		} else {
			if (view instanceof CustomWebView) {
				((CustomWebView) view).openUrl(url);
				return true;
			}
		}

		// This is also reached for a plain WebView with no callback; returning true stops the
		// WebView from loading the URL itself.
		return true;
	}
}
