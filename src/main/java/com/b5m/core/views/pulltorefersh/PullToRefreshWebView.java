/*
 * Wraps a CustomWebView and finds its ends from the scroll offset, so PullToRefreshBase knows when
 * a pull may start.
 */
package com.b5m.core.views.pulltorefersh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.b5m.core.webcore.CustomWebView;

/**
 * Pull-to-refresh around the app's CustomWebView.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context) {
		super(context);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		return new CustomWebView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		WebView webView = getRefreshableView();
		// The content height is in CSS pixels, so it is scaled to screen pixels. For example, 1000
		// at scale 1.5 gives 1500, and with a 600 px tall view the bottom counts as reached from
		// scrollY 900.
		float exactContentHeight = (float) Math.floor(webView.getContentHeight() * webView.getScale());
		return webView.getScrollY() >= (exactContentHeight - webView.getHeight());
	}
}
