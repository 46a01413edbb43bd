/*
 * Forwards each download start from the web view to the WebViewCallback with all its details
 * unchanged. Nothing happens when the adapter was built without a callback.
 */
package com.b5m.core.webcore;

import android.webkit.DownloadListener;

import com.b5m.core.ui.WebViewCallback;

class DownloadListenerAdapter implements DownloadListener {
	final CustomWebView webView;
	final WebViewCallback uiManager;

	DownloadListenerAdapter(CustomWebView webView, WebViewCallback uiManager) {
		this.webView = webView;
		this.uiManager = uiManager;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {

		if (uiManager != null)
			uiManager.onDownloadStart(url, userAgent, contentDisposition,
					mimetype, contentLength);

	}
}
