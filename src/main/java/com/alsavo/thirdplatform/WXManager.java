/*
 * Wraps the WeChat SDK for payment and web-page sharing. The constructor stores the listener, then
 * creates and registers the IWXAPI with the key from ThridKeyManager, so api is ready before any
 * other method runs. PayForWx sends a payment request built from a JSON object, DealPayResult
 * turns a parsed Result into listener callbacks, and shareToOtherPlatform builds and sends a share
 * on a background thread.
 */
package com.alsavo.thirdplatform;

import android.graphics.Bitmap;
import android.os.Handler;

import com.alsavo.activity.B5MApplication;
import com.alsavo.common.LoadBitmapUtility;
import com.alsavo.wxapi.ThridKeyManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Random;

import org.json.JSONObject;

public class WXManager extends BaseThridPlatform {
	private IWXAPI api;
	private String mOrderInfo = "";
	private PayListener mListener;

	public WXManager(PayListener listener) {
		mListener=listener;
		init();
	}

	private void init() {
		thridPlatformKey = ThridKeyManager.getWXKey();
		api = WXAPIFactory.createWXAPI(B5MApplication.getInstance(), thridPlatformKey);
		api.registerApp(thridPlatformKey);
	}

	
	/**
	 * Success is reported 3000 ms later through a Handler bound to the calling thread's Looper, so
	 * this must run on a thread that has a Looper; failure is reported at once.
	 */
	void DealPayResult(final Result result) {
		if (result.IsSuccessed()) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (mListener != null) {
						mListener.success(result);
					}
				}
			}, 3000);
		} else {
			if (mListener != null) {
				mListener.failed();
			}
		}
	}

	public WXManager setOrderInfo(final String orderinfo) {
		mOrderInfo = orderinfo;
		return this;
	}

	public WXManager setPayResultListener(final PayListener listener) {
		mListener = listener;
		return this;
	}
	
	private String genNonceStr() { 
		 Random random = new Random(); 
		 return String.valueOf(random.nextInt(10000)); 
	} 
	/**
	 * 微信支付
	 * @param jsonObject
	 */
	public void PayForWx(JSONObject jsonObject){
		// optString yields an empty string for any missing key, so an incomplete JSON object still
		// sends a request, with those fields blank.
		PayReq req = new PayReq();
		req.appId = thridPlatformKey;
		req.partnerId = jsonObject.optString("partnerid");
		req.prepayId =jsonObject.optString("prepayid");
		req.nonceStr = jsonObject.optString("noncestr");
		req.timeStamp = jsonObject.optString("timestamp");
		req.packageValue = jsonObject.optString("package");
		req.sign = jsonObject.optString("sign");
		api.sendReq(req);
		
	}

	@Override
	public void shareToOtherPlatform(ShareEntity entity, int type) {
		new ShareThread(entity, type).start();
	}
	
	private class ShareThread extends Thread{

		private ShareEntity entity;
		private int type=0;
		
		public ShareThread(final ShareEntity entity,final int type){
			this.entity=entity;
			this.type=type;
		}
		
		@Override
		public void run() {
			// Runs off the UI thread because the thumbnail is fetched by URL; a null entity or a
			// failed thumbnail load means nothing is sent.
			if(entity==null){
				return;
			}
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = entity.getShareUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = entity.getShareTitle();
			msg.description =entity.getShareDes();
			Bitmap bitmap = LoadBitmapUtility.getSizeBitmapFromUrl(entity.getShareBitmapPath());
			if(bitmap==null){
				return;
			}
			msg.thumbData=bmpToByteArray(bitmap, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// type 0 posts to the timeline; any other value sends to a single chat.
			if(type==0){
				req.scene = SendMessageToWX.Req.WXSceneTimeline;	
			}else{
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			api.sendReq(req);
		}
		
	}
	
	/**
	 * Appends the current milliseconds to the type, so requests made in different milliseconds get
	 * different transaction ids.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
