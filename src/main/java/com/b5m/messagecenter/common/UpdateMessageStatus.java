/*
 * Builds the request parameters once, in the constructor, from the current user id, so a later
 * change of user is not reflected. updteStatus posts them as a form and only logs failures.
 */
package com.b5m.messagecenter.common;

import android.content.Context;

import com.b5m.common.device.AppInfo;
import com.b5m.messagecenter.rest.model.UpdateMessageStatusModel;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Marks the user's messages read. Callers add "type" to the parameters to limit it to one kind.
 */
public class UpdateMessageStatus {

	private Map<String, String> paramMap = new HashMap<String, String>();

	public UpdateMessageStatus(Context context) {
		// The check code is the MD5 hex of a fixed prefix joined to the user id.
		paramMap.put("encryCode", PWCode.getPassWordCode("YOUR_ENCRY_PREFIX" + AppInfo.getInstance().getUserId()));
		paramMap.put("identifier", AppInfo.getInstance().getUserId());
		paramMap.put("channelType", "2");
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}

	public void updteStatus() {
		// The answer is ignored and nothing is passed back to the caller.
		InitParam.getInstance().getRestClient().getMessageService().updateMessageStatus(paramMap)
				.subscribe(new Subscriber<UpdateMessageStatusModel>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
					}

					@Override
					public void onNext(UpdateMessageStatusModel model) {
					}
				});
	}
}
