/*
 * Sends profile changes to the API while a loading dialog is shown. submit stores the user and
 * callback, then either uploads the avatar, whose success listener calls updateBaseInfo after a
 * code-1 reply, or calls updateBaseInfo directly. fetchUserInfo is a separate static request that
 * needs no instance.
 */
package com.alsavo.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.views.LoadingDialog;
import com.alsavo.modem.ModifyImp;
import com.alsavo.modem.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUpdater {
	Dialog dialog;
	UserInfo userInfo;
	JsonResponseHandler callback;
	
	/**
	 * The dialog is made non-cancelable so the user cannot close it mid-request; the upload
	 * listeners dismiss it.
	 */
	public UserInfoUpdater(Context context){
		dialog = LoadingDialog.createDialog(context);
		dialog.setCancelable(false);
	}
	/**
	 * Posts the current user id as the JSON body. If putting the id fails, the request is still
	 * sent, with an empty body.
	 */
	public static void fetchUserInfo(JsonResponseHandler callback){
		com.android.volley.a.RequestBuilder builder = new com.android.volley.a.RequestBuilder(callback);
	
		JSONObject json = new JSONObject();
		try {
			json.put("userid",  AppInfo.getInstance().getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		builder.setRequestUrl(UrlUtils.addApiBaseUrl("userInfo/getUserInfo")).setRequestBody(json);
		builder.start();
	}
	
	public void submit(UserInfo userInfo, JsonResponseHandler callback){
		dialog.show();
		this.userInfo = userInfo;
		this.callback = callback;
		// A changed avatar is uploaded first; the base info follows on success
		if(userInfo.isIconChange){
			uploadAvatar(userInfo.avatar);
		}else{
			updateBaseInfo(this.userInfo);
		}
	}
	
	/**
	 * The avatar string must parse as a Uri naming the image to upload.
	 */
	public void uploadAvatar(String avatar){
		com.android.volley.a.ImageUploadRequest uploadRequest = new com.android.volley.a.ImageUploadRequest(UrlUtils.addApiBaseUrl("userInfo/upload"),
				new UpdateSuccessListener(this),new UpdateErrorListener(this),new ProgressAdapter(this));
		uploadRequest.setImageUri(Uri.parse(avatar));
		com.android.volley.a.RequestQueueHolder.add(uploadRequest, "upload");
	}

	public void updateBaseInfo(UserInfo userInfo){
		com.android.volley.a.RequestBuilder builder = new com.android.volley.a.RequestBuilder(new LoginResponseHandler(this));
		// The user and id are serialized with fastjson, then re-parsed into an org.json object
		// because the builder takes that type as its body. If that parse fails, nothing is sent.
		String jsonObject = JSON.toJSONString(new ModifyImp(userInfo, AppInfo.getInstance().getUserId()));
		try {
			JSONObject json = new JSONObject(jsonObject);
			builder.setRequestUrl(UrlUtils.addApiBaseUrl("userInfo/updateBaseInfo")).setRequestBody(json).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
