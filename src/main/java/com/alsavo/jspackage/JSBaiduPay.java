/*
 * Starts a wallet payment for a web page by passing the request's raw args string to
 * PayManager.payByBaidu, with a BaiduPayCallback bound to this request and router to receive the
 * outcome.
 */
package com.alsavo.jspackage;

import android.content.Context;
import android.os.Bundle;

import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;
import com.alsavo.thirdparty.PayManager;

import org.json.JSONObject;

public class JSBaiduPay extends JsBridgeRequest{
	/**
	 * 百度钱包
	 */
	public void baiduPay(final Bundle extras, final JsRouter router) {
		 JSONObject json = jsonQuery(extras.getString("args"));
		 String method = extras.getString("method");
		 String post = extras.getString("args");
		 String callbackIdStr = extras.getString("callbackId");
		 // The args string is forwarded unparsed, exactly as the page sent it.
		 PayManager.getInstance(new BaiduPayCallback(this, router)).payByBaidu((Context) router.getActivity(), post);
	}	

}
