/*
 * Reads the account reply. Only when the body is non-empty and ok is true is the data string
 * parsed into UserInfo and the chosen contact text handed to the fragment's adapter.
 */
package com.alsavo.fragments;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;
import com.alsavo.modem.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the account's mobile number, or its email when it has none, in the account row.
 */
class AccountInfoListener implements ResponseListener {

    final AccountFragment fragment;

    AccountInfoListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        // A null or empty body returns at once and leaves the row's text as it was.
        if (result == null || TextUtils.isEmpty(result.rawJson)) {
            return;
        }
        try {
            JSONObject reply = new JSONObject(result.rawJson);
            if (reply.optBoolean("ok")) {
                // getString throws JSONException when data is absent; the exception is caught
                // below, so the row keeps its old text.
                UserInfo info = JSON.parseObject(reply.getString("data"), UserInfo.class);
                if (info != null) {
                    // An empty mobile falls back to email even when email is empty as well; that
                    // value is passed on as is.
                    fragment.adapter.setAccountText(!TextUtils.isEmpty(info.mobile) ? info.mobile : info.email);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
