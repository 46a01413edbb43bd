/*
 * Base Volley listener with the hooks onResult, onError, onComplete and onSuccess, which
 * subclasses override. On a reply whose ok is true it stores isVip and a non-empty userId in
 * PreferenceStore, then calls onSuccess.
 */
package com.alsavo.callbacks;

import android.text.TextUtils;

import com.android.volley.a.ErrorToastListener;
import com.android.volley.a.ResponseEntry;
import com.android.volley.RequestError;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.commons.UrlUtils;
import com.alsavo.utils.ToastUtils;

import org.json.JSONObject;

public class JsonResponseHandler extends ErrorToastListener {
    @Override
    public void onResponse(ResponseEntry apiResult) {
        super.onResponse(apiResult);
        onResult(apiResult);

        // onComplete runs before the body is parsed, so it fires even when the JSON is invalid or
        // ok is false.
        onComplete();
        try {
            JSONObject json = new JSONObject(apiResult.rawJson);
            // A missing ok counts as false, and the toast is empty when msg is absent.
            if (!json.optBoolean("ok")) {
                String msg = json.optString("msg");
                ToastUtils.showToast(msg);
            } else {
                try {
                    JSONObject data = json.optJSONObject("data");
                    // A missing data object makes this line throw NullPointerException. The inner
                    // catch takes it, so nothing is stored, but onSuccess still runs.
                    String userId = data.optString("userId");
                    boolean isVip = data.optBoolean("isVip");

                    PreferenceStore.putBoolean("isVip", isVip);

                    if (!TextUtils.isEmpty(userId)) {
                        PreferenceStore.putString("userId", userId);
                        UrlUtils.syncUserInfo(userId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onSuccess(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseError(RequestError error) {
        super.onResponseError(error);
        onError(error);
        onComplete();
    }

    public void onResult(ResponseEntry result) {

    }

    public void onError(RequestError error) {

    }

    public void onComplete() {

    }

    public void onSuccess(JSONObject json) {

    }

}
