/*
 * Builds a Retrofit RestAdapter against the host AppInfo gives for the ucenter prefix and exposes
 * the MessageService proxy it creates. The endpoint is a static field that the constructor
 * rewrites in place.
 */
package com.b5m.messagecenter.rest;

import android.util.Log;

import com.b5m.common.device.AppInfo;
import com.b5m.messagecenter.rest.service.MessageService;

import retrofit.RestAdapter;

public class RestClient {
	private static String BASE_URL = AppInfo.getInstance().getHostWithPrefix("ucenter");
	private static final String TAG = "[RestClient]";
	private MessageService messageService;
	public RestClient() {
		Log.d(TAG, "RestClient() : BASE_URL = " + BASE_URL + ", k. = " + BASE_URL.indexOf("k."));
		// strip the first "k." from the host
		if(BASE_URL.indexOf("k.") != -1){
			// Removes only the first occurrence, so "ak.bk.c" becomes "abk.c". Because BASE_URL is
			// static, each new RestClient strips one more occurrence while any remain.
			BASE_URL = BASE_URL.substring(0, BASE_URL.indexOf("k.")) + BASE_URL.substring(BASE_URL.indexOf("k.") + 2);
		}
		Log.d(TAG, "RestClient() : final BASE_URL = " + BASE_URL);
		// FULL log level makes Retrofit log whole requests and responses, headers and bodies
		// included.
		RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL)
				.setEndpoint(BASE_URL)
				.build();
		messageService =  restAdapter.create(MessageService.class);
	}
	public MessageService getMessageService(){
		return messageService;
	}
	
}
