package com.alsavo.activity;

import android.content.Context;

import com.alsavo.category.router.ChannelRouter;
import com.alsavo.search.network.ApiClient;
import com.alsavo.utils.JsPackageRegistry;
import com.b5m.common.device.AppInfo;
import com.b5m.message.PushService;
import com.b5m.core.activity.CoreApplication;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.ScreenUtils;
import com.b5m.core.data.DataManager;
import com.b5m.core.image.FrescoInitializer;

/**
 * The app's Application: runs the start duties before any screen is created.
 */
public class B5MApplication extends CoreApplication {

	private static ApiClient apiClient;

	public static B5MApplication getInstance() {
		return (B5MApplication) CoreApplication.getInstance();
	}

	public static Context getContext() {
		return getInstance();
	}

	public static Context getAppContext() {
		return getInstance();
	}

	/**
	 * Built on first use, after AppInfo has read the host.
	 */
	public static synchronized ApiClient getApiClient() {
		if (apiClient == null) {
			apiClient = new ApiClient();
		}
		return apiClient;
	}

	/**
	 * The client on the app host: its getApiService() serves the home screen and the favourites.
	 */
	public static ApiClient getAppComponent() {
		return getApiClient();
	}

	/**
	 * A client on the host with the given prefix (AppInfo.getHostWithPrefix); it serves the
	 * favourite calls only.
	 */
	public static ApiClient getAppComponent(String host) {
		return new ApiClient(host);
	}

	public ApiClient getApiService() {
		return getApiClient();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// app.properties gives the host every request is built on.
		AppInfo.getInstance().init(this);
		FrescoInitializer.initialize(this);
		ScreenUtils.init(this);
		B5MDataTracker.initAnalytics(this);
		DataManager.getInstance().setDataProvider(new ChannelRouter());
		PushService.getInstance().init(this);
		// Pages opened without the splash (a push message, a b5m:// link) need the JS commands too.
		JsPackageRegistry.registerJsPackages();
	}
}
