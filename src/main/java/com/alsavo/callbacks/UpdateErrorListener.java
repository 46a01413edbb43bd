/*
 * Handles a failed avatar upload: it hides the owner's loading dialog and, when the error carries
 * a network response, toasts its HTTP status code.
 */
package com.alsavo.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsavo.utils.ToastUtils;

class UpdateErrorListener implements Response.ErrorListener {
	final UserInfoUpdater owner;

	UpdateErrorListener(UserInfoUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.dialog.dismiss();
		if (error.networkResponse != null) {
			ToastUtils.showToast(error.networkResponse.statusCode + "");
		}
	}

}
