/*
 * Turns the cart-count answer into one CartCountEvent on the default EventBus.
 */
package com.alsavo.fragments.koreadetail;

import com.alsavo.events.CartCountEvent;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Passes the cart's count on as a CartCountEvent (the page's and the SKU dialog's badges).
 */
class CartCountCallback implements ResponseListener {

    final KoreaDetailFragment fragment;

    CartCountCallback(KoreaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        try {
            // optInt gives 0 when "count" is missing or not a number, so such an answer still
            // posts a count of 0. A body that is not a JSON object throws first and posts nothing.
            EventBus.getDefault().post(new CartCountEvent(new JSONObject(result.rawJson).optInt("count")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
