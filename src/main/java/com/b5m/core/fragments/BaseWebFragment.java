/*
 * Shows a web page inside a pull-to-refresh container holding a CustomWebView, with a JsRouter for
 * app action URLs and a connectivity receiver. onCreate registers the receiver; doInitViews finds
 * the views and gives page to both the web view and the router. initBundle2 reads url, title and
 * needClose, and onActivityReady loads that url. shouldOverrideUrlLoading makes every navigation
 * decision itself. A pull to refresh, a return of connectivity and refreshPage all go through
 * reloadUrl2. There the forceReload flag chooses between a full load and a reload. onDestroy
 * unregisters the receiver and destroys the web view.
 */
package com.b5m.core.fragments;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.b5m.common.utils.NetReceiver;
import com.b5m.common.utils.UrlUtils;
import com.b5m.core.R;
import com.b5m.core.bridge.DeviceUtils;
import com.b5m.core.bridge.JsBridge;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.ui.BaseUIManager;
import com.b5m.core.ui.JsRouter;
import com.b5m.core.views.pulltorefersh.PullToRefreshBase;
import com.b5m.core.views.pulltorefersh.PullToRefreshWebView;
import com.b5m.core.webcore.CustomWebView;
import com.b5m.core.webcore.FileChooserChromeClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BaseWebFragment extends BaseFragment implements NetReceiver.NetStateListener {
	protected CustomWebView webView;
	protected PullToRefreshWebView refreshView;
	protected JsRouter urlRouter;

	private boolean needClose;
	private String url;
	protected boolean refreshFlag;
	protected boolean forceReload;
	private boolean networkConnected;
	private NetReceiver netReceiver;

	/**
	 * Holds this fragment, and every pull calls refreshPage.
	 */
	private PullToRefreshBase.OnRefreshListener<WebView> refreshListener = new PullRefreshListener(this);
	private boolean needReload = false;

	public String resolveValue(String key) {
		return "";
	}

	public void handleAppUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			// Parse or dispatch errors are printed and swallowed, so they do not reach the WebView
			// callback that called this.
			urlRouter.dispatch(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void loadB5mUrl(String url) {
		if (page != null) {
			page.loadUrl(url);
		}
	}

	public void openExternal(String url){
        UrlUtils.launchUcBrowser(getActivity(), url);
    }

	protected void initWebView(View rootView) {
		// The layout must contain a PullToRefreshWebView with this id, whose refreshable view is a
		// CustomWebView, or the casts throw.
		refreshView = (PullToRefreshWebView) rootView.findViewById(R.id.WebViewContainer);
		webView = (CustomWebView) refreshView.getRefreshableView();
		refreshView.setOnRefreshListener(refreshListener);
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		if (refreshView != null) {
			// Pull to refresh is possible only while the page is visible; setRefreshEnabled reuses
			// the same switch.
			refreshView.setMode(visible ? PullToRefreshBase.Mode.PULL_FROM_START
					: PullToRefreshBase.Mode.DISABLED);
		}
	}

	public void setRefreshEnabled(boolean enabled) {
		onVisibleChanged(enabled);
	}

	public CustomWebView getWebView() {
		return webView;
	}

	public FileChooserChromeClient getChromeClient() {
		// Only valid after the views are initialised, since webView is null before that and after
		// release.
		return webView.getChromeClient();
	}

	public BaseUIManager getUiManager() {
		return page;
	}

	/**
	 * Script url loaded instead of an intercepted url; null loads nothing.
	 */
	public String getInjectedJs(String url) {
		return null;
	}

	public void onPageStarted(WebView view, String url) {
		// Tracks the page now loading, so later reloads and forced loads use it.
		this.url = url;
	}

	@Override
	public void onNetStateChanged(NetReceiver.NetType type) {
		// Reloads only on a change from disconnected to connected. For example, offline then
		// online triggers one reloadUrl2, and repeated broadcasts while online do nothing.
		if (networkConnected) {
			if (!DeviceUtils.isNetworkAvailable()) {
				networkConnected = false;
			}
		} else {
			if (DeviceUtils.isNetworkAvailable()) {
				networkConnected = true;
				// url may be null here; reloadUrl2 then does a plain reload.
				reloadUrl2();
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.webview_container_fragment;
	}

	@Override
	protected void initBundle2(Bundle bundle) {
		// Missing keys give a null url or title and needClose false.
		String urlx = bundle.getString("url");
		this.url = urlx;
		this.title = bundle.getString("title");
		this.needClose = bundle.getBoolean("needClose");
		Log.d("[BaseWebFragment]", "initBundle() : url = " + url + ", title = " + title + ", needClose = " + needClose);
	}

	@Override
	public void doInitViews(View rootView) {
		super.doInitViews(rootView);
		initWebView(rootView);
		setupWebView();
	}

	@Override
	public void onActivityReady() {
		loadInitialUrl();
	}

	/**
	 * After release, page is null, so loadUrl, reloadUrl2 and stopLoading do nothing.
	 */
	public void release() {
		if (refreshView != null) {
			WebView webViewx = this.webView;
			if (webViewx != null) {
				// The view is detached from its container before being destroyed.
				refreshView.removeView(webViewx);
				webViewx.destroy();
			}
		}

		if (page != null) {
			page = null;
		}

		if (webView != null) {
			webView = null;
		}
		if (refreshView != null) {
			refreshListener = null;
			refreshView = null;
		}
	}

	/**
	 * Set up the web view and the url router
	 */
	protected void setupWebView() {
		// page must be set before the views are created, or the web view and the router both
		// receive null.
		webView.setUIManager(page);

		urlRouter = new JsRouter();
		urlRouter.setUIManager(page);
	}

	/**
	 * Load initial url
	 */
	protected void loadInitialUrl() {
		Log.d("[BaseWebFragment]", "initBundleData() : url = " + url);
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("b5m://")) {
				loadB5mUrl(url);
			} else {
				loadUrl(url);
			}
		}
	}

	protected void loadCurrentUrl() {
		Log.d("[BaseWebFragment]", "loadUrl() : url = " + url);
		if (page != null) {
			page.loadUrl(url);
		}
	}

	public void reloadUrl2() {
		Log.d("[BaseWebFragment]", "reloadUrl() : url = " + url);
		if (page != null) {
			if (forceReload) {
				page.loadUrl(url);
				forceReload = false;
			} else {
				if (url != null && url.startsWith("file://")){
					page.onAppear();
				}else{
					page.reload();
				}
			}
		}
	}

	public void refreshPage() {
		// The running load is stopped first; setting the flag makes the next reloadUrl2 a full
		// load of url.
		stopLoading();
		forceReload = true;
		reloadUrl2();
	}

	public void onRefreshDone() {
		refreshView.onRefreshComplete();
	}

	public String getUrl() {
		return url;
	}

	public void loadUrl(String url2) {
		Log.d("[BaseWebFragment]", "loadUrl(url) : url = " + url2);
		if (page != null) {
			page.loadUrl(url2);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment.
		registerNetReceiver();
	}

	@Override
	public void onDestroy() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.unregisterReceiver(netReceiver);
		}
		// The receiver is unregistered first, so no network callback reaches the page while it is
		// being released.
		release();
		super.onDestroy();
	}

	public void onPageFinished(WebView view, String url) {
		if (refreshView != null) {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (webView != null) {
			webView.onPause();
			// pauseTimers pauses JavaScript timers for every WebView in the process; onResume
			// restarts them.
			webView.pauseTimers();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (webView != null) {
			webView.onResume();
			webView.resumeTimers();
		}

		Log.d("[BaseWebFragment]", "onResume() : needReLoad = " + needReload);
		if (needReload) {
			webView.loadUrl(url);
			needReload = false;
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void stopLoading() {
		if (page != null) {
			page.stopLoading();
		}
	}

	public boolean shouldInterceptUrl(String url) {
		return false;
	}

	public void onProgressChanged(WebView view, int newProgress) {

	}

	private void registerNetReceiver() {
		// Taking a snapshot of the state first means the broadcast delivered at registration
		// causes no reload when the device is already online.
		networkConnected = DeviceUtils.isNetworkAvailable();

		if (netReceiver == null) {
			netReceiver = new NetReceiver();
		}

		IntentFilter mIntentFilter = new IntentFilter();
		// 当网络发生变化的时候，系统广播会发出值为
		// android.net.conn.CONNECTIVITY_CHANGE这样的一条广播
		mIntentFilter
				.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		getActivity().registerReceiver(netReceiver, mIntentFilter);
		netReceiver.setListener(this);
	}

	public static void logJsMessage(String url) throws UnsupportedEncodingException {
		// Decoding turns + into a space, and a malformed % escape throws IllegalArgumentException,
		// which the caller catches.
		String decode = URLDecoder.decode(url, "utf-8");

		Log.e("JSAction", "----------->" + decode);
	}

	/**
	 * B5m action handler
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d("[BaseWebFragment]", "shouldOverrideUrlLoading() : url = " + url);
		try{
			logJsMessage(url);
		}catch (Exception e){
			e.printStackTrace();
		}
		if (UrlUtils.isJsUrl(url)) {
			handleAppUrl(url);
		} else {
			try {
				String curUrl = view.getUrl();

				// A click on the current URL reloads it instead of loading the same page again.
				if (TextUtils.equals(url, curUrl)) {
					view.reload();
				} else {
					boolean isHandledByApp = JsBridge.routeUrl(url, getActivity());

					if (!isHandledByApp) {
						// The URL opens in a new browser activity and this activity finishes, so
						// Back does not return here.
						if (needClose) {
							Bundle bundle = new Bundle();
							bundle.putString("url", url);
							ActivityLauncher.startActivity(getActivity(), "com.b5m.BROWSER_ACTIVITY", bundle);
							getActivity().finish();
						} else {
							// url is updated before loading, so refreshes and reconnections target
							// the new page.
							this.url = url;
							view.loadUrl(url);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If routing fails, the URL is still loaded in place.
				view.loadUrl(url);
			}
		}
		// Always true: the WebView never loads a URL on its own, and every load goes through the
		// branches above.
		return true;
	}
}
