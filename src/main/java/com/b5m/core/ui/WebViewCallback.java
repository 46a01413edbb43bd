/*
 * Callback contract for WebView page events: start, finish, URL override, progress, icon, title,
 * download and error. It also has accessors for the hosting CoreFragmentActivity and the
 * CustomWebView, and a validateUrl hook.
 */
package com.b5m.core.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.webcore.CustomWebView;

public interface WebViewCallback {

    public void onPageStarted(WebView view, String url, Bitmap favicon);

    public void onPageFinished(WebView view, String url);

    public boolean shouldOverrideUrlLoading(WebView view, String url);

    public void onProgressChanged(WebView view, int newProgress);

    public void onReceivedIcon(WebView view, Bitmap icon);

    public void onReceivedTitle(WebView view, String title);

    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength);

    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl);

    public CoreFragmentActivity getActivity();

    public CustomWebView getWebView();

    public void validateUrl(String url);
}
