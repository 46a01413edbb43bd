/*
 * Handles the answer to the collect request for DetailInfoFragment: it sets the collect button's
 * selected state and shows the server's message.
 */
package com.alsavo.fragments.koreadetail;

import com.alsavo.util.ToastUtils;
import com.android.volley.VolleyError;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of collecting the item: the collect button shows it as collected and takes taps
 * again.
 */
class CollectClickListener implements ResponseListener {

    final DetailInfoFragment fragment;

    CollectClickListener(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        try {
            JSONObject root = new JSONObject(result.rawJson);
            // optBoolean yields false when "ok" is absent, so such an answer leaves the button
            // unselected.
            fragment.collectButton.setSelected(root.optBoolean("ok"));
            ToastUtils.showToast(root.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the button takes taps again even when the body fails to parse.
        fragment.collectButton.setClickable(true);
    }

    @Override
    public void onResponseError(VolleyError error) {
        // A failed request re-enables the button too and leaves its selected state unchanged.
        fragment.collectButton.setClickable(true);
    }
}
