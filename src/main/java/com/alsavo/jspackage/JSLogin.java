/*
 * Handles login-state requests from web pages: reporting a native login, logging out, opening the
 * native login screen and answering whether the user is logged in. Login and logout notify other
 * components by posting CodeResult, CodeCount and CodeHolder events on the default EventBus.
 * checkIsLogined replies to the page through a JsBridge callback script.
 */
package com.alsavo.jspackage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.bridge.JsBridge;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;
import com.alsavo.activity.LoginActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.events.CodeCount;
import com.alsavo.events.CodeHolder;
import com.alsavo.events.CodeResult;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作对象
 *
 */
public class JSLogin extends JsBridgeRequest {

	/**
	 * <pre>
	 * 原生登录后回调
	 * </pre>
	 */
	public void loginSuccess(final Bundle extras, final JsRouter router) {
		 
		EventBus.getDefault().post(new CodeResult(1));
		Log.i("JSCommon", "loginSuccess  " + extras);
	}

	/**
	 * <pre>
	 * 原生退出登录
	 * </pre>
	 */
	public void exitLogin(final Bundle extras, final JsRouter router) {
		Log.i("JSCommon", "exitLogin  " + extras);
		
		// Login state is cleared before the events are posted, so subscribers reacting to them see
		// the logged-out state.
		CookieUtils.clearLoginState();

		//退出登录，切换至首页
		extras.putString("tabId", "0");
		ActivityLauncher.start(router.getActivity(), WapTabActivity.class, extras);
		
		EventBus.getDefault().post(new CodeCount(1));
		EventBus.getDefault().post(new CodeHolder(1));

		EventBus.getDefault().post(new CodeResult(1));
		
		// The current activity is finished last, after the tab activity is started and the events
		// are posted.
		router.getActivity().finish();
	}

	/**
	 * <pre>
	 * 原生登录
	 * </pre>
	 */
	public void loginNative(final Bundle extras, final JsRouter router) {
		Intent intent = new Intent();
    	intent.setClass(router.getActivity(), LoginActivity.class);
    	// Null extras are allowed; the login screen then starts without any.
    	if (extras != null) {
    		intent.putExtras(extras);
    	}
    	router.getActivity().startActivity(intent);
		Log.i("JSAction", "----------->" + extras);
	}

	/**
	 * <pre>
	 * 判断登录状态
	 * </pre>
	 */
	public void checkIsLogined(final Bundle extras, final JsRouter router) {
		String callbackIdStr = optString(extras, "callbackId");
		boolean isLogined = AppInfo.getInstance().isLoggedIn();
		 
		JSONObject value = new JSONObject();
        try {
        	 
			 value.put("isLogined", isLogined);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		router.getWebView().loadUrl(JsBridge.buildCallbackScript(callbackIdStr,value));
        Log.i("JSAction", "----------->" + extras);
	}

}
