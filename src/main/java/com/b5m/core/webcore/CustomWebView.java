/*
 * WebView that sets its own settings, cookies and user agent when it is created, and wires its
 * chrome, page and download clients to a WebViewCallback. Clients are bound only while a callback
 * is present. The callback constructor binds them during init, while the XML constructor needs a
 * later setUIManager. openUrl either loads in place or, when open is set, starts the browser
 * activity from the callback's activity. Overscroll events record whether the page sits at its top
 * edge, and scroll changes are forwarded to an OnTranslateListener.
 */
package com.b5m.core.webcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.ui.WebViewCallback;

public class CustomWebView extends WebView {

	private int mTouchSlop;
	private boolean dragging = false;
	private WebViewCallback uiManager;
	private FileChooserChromeClient chromeClient;
	private boolean open = false;
	private OnTranslateListener translateListener;
	/**
	 * True when the last overscroll was clamped vertically, except on the first overscroll event,
	 * which forces it to false.
	 */
	private boolean clampedY = false;

	public boolean isClampedY() {
		return clampedY;
	}

	public FileChooserChromeClient getChromeClient() {
		return chromeClient;
	}

	private boolean atEdge = true;
	/**
	 * Goes from 0 to 1 once, so only the first overscroll event after construction gets the
	 * special handling.
	 */
	private int count = 0;

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.webViewStyle);
		init(context);
	}

	public CustomWebView(WebViewCallback uiManager, Context context) {
		super(context);
		this.uiManager = uiManager;
		init(context);
	}

	private void bindClients(WebViewCallback uiManager) {
		chromeClient = new FileChooserChromeClient(uiManager);
		setWebChromeClient(chromeClient);
		setWebViewClient(new ManagedWebViewClient(uiManager));
		setDownloadListener(new DownloadListenerAdapter(this, uiManager));
	}

	private void init(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		configureSettings();
		ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(l);
		setOverScrollMode(OVER_SCROLL_NEVER);
		// The XML constructor reaches this point with uiManager still null, so no clients are
		// bound until setUIManager is called.
		if (uiManager != null)
			bindClients(uiManager);
	}

	public void openUrl(String url) {

		// When open is true, the URL is passed to a new browser activity through the callback's
		// activity, so uiManager must be set; otherwise the URL loads in this view.
		if (open) {
			Bundle args = new Bundle();
			args.putString("url", url);
			ActivityLauncher.startActivity(uiManager.getActivity(),
					"com.b5m.BROWSER_ACTIVITY", args);
		} else {
			loadUrl(url);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void configureSettings() {
		setHorizontalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		WebSettings settings = getSettings();
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptEnabled(true);
		// The bridge is added only when a callback exists at this point and the API level is 17 or
		// higher. setUIManager does not run this again, so a view built from XML never gets the
		// bridge.
		if (uiManager != null
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			addJavascriptInterface(new ActionBridge(uiManager), "action");
		// CookieSyncManager.createInstance must be called before the cookie manager is used for
		// syncing on older platforms.
		CookieSyncManager.createInstance(getContext());
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);

		settings.setAllowFileAccess(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		String ua = settings.getUserAgentString();
		// Either the app's versioned user agent replaces the WebView default, or "shopapp/" plus
		// the app query string is appended to the default with no space in between. The result is
		// then stored back into AppInfo.
		if (AppInfo.getInstance().hasVersionedUserAgent()) {
			ua = AppInfo.getInstance().getUserAgent();
		} else {
			ua = String.format("%sshopapp/%s", ua, AppInfo.getInstance()
					.getQueryString());
		}
		settings.setUserAgentString(ua);
		AppInfo.getInstance().setUserAgent(ua);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// The database and the app cache share the "webcache" directory under the app's private
		// files directory.
		String dbPath = getContext().getFilesDir().getAbsolutePath()
				+ "/webcache";
		settings.setDatabasePath(dbPath);
		settings.setAppCachePath(dbPath);
		settings.setAppCacheEnabled(true);
		setOnLongClickListener(new WebViewLongClickListener(this));
		// Debugging of page contents is turned on only on KitKat or later, and only for debuggable
		// builds.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		setVerticalScrollBarEnabled(false);
		// Pinch zoom stays available while the on-screen zoom buttons are hidden.
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setDisplayZoomControls(false);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// atEdge ends up true when the view's scroll is 0, or when the reported scrollY is 0 and
		// the move was clamped. The first call forces atEdge true and clampedY false, and count
		// keeps this from happening again.
		atEdge = false;
		this.clampedY = clampedY;
		if (scrollY == 0)
			atEdge = false || clampedY;
		if (getScrollY() == 0)
			atEdge = true;
		if (count == 0) {
			atEdge = true;
			this.clampedY = false;
			count++;
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// 每滚动一次会有一次单位变化
		super.onScrollChanged(l, t, oldl, oldt);
		// Passes the new and old vertical offsets t and oldt; horizontal changes are not
		// forwarded.
		if (translateListener != null) {
			translateListener.onTranslate(t, oldt);
		}
	}

	public void setOnTranslateListener(OnTranslateListener translateListener) {
		this.translateListener = translateListener;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public void setUIManager(WebViewCallback um) {
		// Binds fresh clients for um on each call, replacing earlier ones; the JavaScript bridge
		// from configureSettings is not added here.
		uiManager = um;
		bindClients(um);
	}

	/**
	 * Receives the new and previous vertical scroll offsets on every scroll change.
	 */
	public interface OnTranslateListener {
		void onTranslate(int scrollY, int oldScrollY);
	}

}
