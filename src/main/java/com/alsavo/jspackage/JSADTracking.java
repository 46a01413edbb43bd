/*
 * Forwards order events from web pages to the TalkingDataAppCpa ad-tracking SDK. eventEntry reads
 * eventType from the request extras and sends 0 to createOrderSuccess and 1 to paySuccess. Each of
 * these reads userId, orderId and amount (and payType for payments) from the same extras and
 * reports them with the currency fixed to CNY.
 */
package com.alsavo.jspackage;

import android.os.Bundle;

import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;

/**
 * 应用移动广告统计
 */
public class JSADTracking extends JsBridgeRequest{
	private final static int CREATE_ORDER_SUCCESS_EVENT = 0;
	private final static int PAY_SUCCESS_EVENT = 1;
	
	/**
	 * 1.移动广告统计:创建订单成功
	 */
	private void createOrderSuccess(Bundle extras, JsRouter router){
		String userId = optString(extras, 
				"userId");
		String orderId = optString(extras, 
				"orderId");
		int amount = optInt(extras, 
				"amount");
		// The amount is passed through as the integer read from extras, with no unit conversion.
		Order order = Order.createOrder(orderId, amount, "CNY");
		TalkingDataAppCpa.onPlaceOrder(userId, order);
	}
	
	/**
	 * 2.移动广告统计:支付成功
	 */
	private void paySuccess(Bundle extras, JsRouter router){
		String userId = optString(extras, 
				"userId");
		String orderId = optString(extras, 
				"orderId");
		int amount = optInt(extras, 
				"amount");
		String payType = optString(extras, 
				"payType");
		TalkingDataAppCpa.onOrderPaySucc(userId, 
				orderId, 
				amount, 
				"CNY", 
				payType);
	}
	
	public void eventEntry(Bundle extras, JsRouter router){
		//事件类型 0:创建订单成功  1:支付成功
		int eventType = optInt(extras, 
				"eventType");
		// Any other eventType value falls to the default branch, and nothing is reported.
		switch(eventType){
			case CREATE_ORDER_SUCCESS_EVENT:
				createOrderSuccess(extras, router);
				break;
			case PAY_SUCCESS_EVENT:
				paySuccess(extras, router);
				break;
			default:
				break;
		}
	}
}
