/*
 * Adds the same set of app, device and session headers to every request sent through the adapters
 * ApiClient builds. Values come from AppInfo and PreferenceStore when intercept runs, so the
 * timestamp and user id are current for each request, while several headers are fixed strings.
 */
package com.alsavo.search.network;

import com.b5m.common.CommonApplication;
import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.PreferenceStore;

import retrofit.RequestInterceptor;

class HeaderInterceptor implements RequestInterceptor {
    final ApiClient client;

    HeaderInterceptor(ApiClient client) {
        this.client = client;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("APPDEVICE", "Android");
        request.addHeader("Accept-Language", "zh-Hans;q=1");
        request.addHeader("Content-Type", "application/json; charset=UTF-8");
        request.addHeader("Age", "18");
        // Concatenating with an empty string turns a null user agent into the text null instead of
        // passing null on.
        request.addHeader("User-Agent", "" + AppInfo.getInstance().getUserAgent());
        request.addHeader("appsource", AppInfo.getInstance().appSource);
        request.addHeader("appChannel", AppInfo.getInstance().channel);
        request.addHeader("appDevice", "Android");
        request.addHeader("appImei", AppInfo.getInstance().deviceId);
        request.addHeader("appOs", AppInfo.getInstance().os);
        // If getString returns null, the concatenation sends the text null as appUserId.
        request.addHeader("appUserId", PreferenceStore.getString("userId") + "");
        request.addHeader("appVersion", AppInfo.getInstance().ver);
        request.addHeader("appkey", "YOUR_APP_KEY");
        request.addHeader("dev", "Android");
        request.addHeader("did", AppInfo.getInstance().deviceId);
        // Milliseconds since the epoch, taken when this request is intercepted.
        request.addHeader("t", System.currentTimeMillis() + "");
        request.addHeader("channelCode", AppInfo.getInstance().channelCode + "");
        request.addHeader("cookieId", AppInfo.getInstance().getCookieId());
        request.addHeader("ip", AppInfo.getInstance().getLocalIpAddress());
        request.addHeader("sid", AppInfo.getInstance().getSessionId());
        // The number is concatenated into the text 1800.
        request.addHeader("pt", 1800 + "");
        request.addHeader("mac", AppInfo.getInstance().getMacAddress(CommonApplication.getInstance()));
        request.addHeader("uuid", AppInfo.getInstance().uuid);
        request.addHeader("mod", AppInfo.getInstance().model);
        request.addHeader("ck1", AppInfo.getInstance().getCk1());
    }
}
