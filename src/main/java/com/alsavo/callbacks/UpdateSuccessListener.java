/*
 * Handles a finished avatar upload. It hides the owner's loading dialog, then sends the base-info
 * update for the stored user only if the JSON reply's code is 1; otherwise it toasts the reply's
 * msg.
 */
package com.alsavo.callbacks;

import com.android.volley.Response;
import com.alsavo.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateSuccessListener implements Response.Listener<String> {
	final UserInfoUpdater owner;

	UpdateSuccessListener(UserInfoUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		owner.dialog.dismiss();
		JSONObject json;
		try {
			json = new JSONObject(response);
			if (json.optInt("code") != 1) {
				ToastUtils.showToast(json.optString("msg"));
			} else {
				owner.updateBaseInfo(owner.userInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast("失败");
		}
	}
}
