package com.b5m.core.webcore;

import android.view.View;

class WebViewLongClickListener implements View.OnLongClickListener {
	final CustomWebView webView;

	WebViewLongClickListener(CustomWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onLongClick(View v) {
		// The long press is consumed, so the page shows no text selection or copy menu.
		return true;
	}
}
