package com.alsavo.fragments.detail;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.b5m.core.bridge.JsBridge;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.commons.UnitCacheManager;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.modem.FileInfo;
import com.b5m.core.ui.WebDelegateFactory;
import com.b5m.core.webcore.CustomWebView;
import com.alsavo.R;
import com.alsavo.events.CodeWithExtras;
import com.alsavo.events.CodeValue;
import com.alsavo.events.TextHolder;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class DetailIndexFragment extends BaseWebFragment {
	private String cachedStr;

	// stores the query as JSON and loads the page from the locally cached unit package
	protected void loadB5mUrl(String paramString) {
		Uri localUri = Uri.parse(paramString);
		String name = "unit-b5m-" + localUri.getAuthority();
		JSONObject localJSONObject1 = new JSONObject();
		Iterator localIterator = localUri.getQueryParameterNames().iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				CacheUtils.writeCache("actionGetQuery", localJSONObject1.toString());
				String str2 = UnitCacheManager.getInstance().getCacheKey(name);
				FileInfo fileInfo = (FileInfo) UnitCacheManager.getInstance().getFileInfo(str2, name);
				// If no package is cached for the unit, nothing is loaded, although the query has
				// already been written to the cache.
				if (fileInfo != null) {
					List<String> list = localUri.getPathSegments();
					// Only the first path segment picks the page inside the unit; a URI with no
					// path passes an empty segment.
					String pathSeg1 = list.isEmpty() ? "" : list.get(0);
					String loadUrl = UnitCacheManager.getInstance().buildUnitUrl(fileInfo.name, fileInfo.package_version, fileInfo.unit_version, pathSeg1);
					page.loadUrl(loadUrl);
				}
				return ;
			}
			String str1 = (String) localIterator.next();
			String para = localUri.getQueryParameter(str1);
			try {
				localJSONObject1.put(str1, para);
				 } catch (Exception localJSONException) {
					localJSONException.printStackTrace();
				}
		}
	}

	protected void initWebView(View paramView) {
		this.webView = ((CustomWebView) paramView.findViewById(R.id.webView));
	}

	public int getLayoutId() {
		return R.layout.fragment_detail_index;
	}

	public void onEvent(CodeWithExtras paramCodeWithExtras) {
		// Code 1 answers a page request by sending the stored string to the given callback id; any
		// other code replaces the stored string with the bundle's value.
		if (paramCodeWithExtras.code == 1) {
			String str = this.cachedStr;
			String nativedo = paramCodeWithExtras.bundle.getString("callbackId");
			page.loadUrl(JsBridge.buildCallback(nativedo, str));
		} else {
			Bundle localBundle = paramCodeWithExtras.bundle;
			this.cachedStr = localBundle.getString("cacheStr");
		}
	}

	public void onEvent(CodeValue paramCodeValue) {
		try {
			String str = "";
			switch (paramCodeValue.code) {
				case 1:
					str = "";
					break;
				case 2:
					str = "";
					break;
				case 0:
					str = "";
					break;
				default:
					break;
			}
			B5MDataTracker.onEvent(getActivity(), "", str);
			// The event code is passed as the integer argument of the page's shopping handler, so
			// code 2 calls onShopping(2).
			page.loadUrl(String.format("javascript:window.B5MApp.onShopping(%d)", new Object[] { Integer.valueOf(paramCodeValue.code) }));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public void onEvent(TextHolder textholder) {
		loadUrl(textholder.text);
	}

	public void loadUrl(String url) {
		if (url.startsWith("b5m://")) {
			loadB5mUrl(url);
		} else if (page != null) {
			page.loadUrl(url);
		}
	}

	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	public void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	public void doInitViews(View paramView) {
		page = WebDelegateFactory.createWebDelegate(this);
		super.doInitViews(paramView);
	}

	public void reload() {
		page.reload();
	}
}
