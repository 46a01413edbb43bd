package com.alsavo.fragments.koreadetail;

import com.alsavo.util.ToastUtils;
import com.android.volley.VolleyError;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of adding the only SKU to the cart: says how it went, then fetches the cart's count
 * again.
 */
class AddCartCallback implements ResponseListener {

    final KoreaDetailFragment fragment;

    AddCartCallback(KoreaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        try {
            JSONObject root = new JSONObject(result.rawJson);
            ToastUtils.showToast(root.optBoolean("ok") ? "加入购物车成功" : root.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.fetchCartCount();
    }

    @Override
    public void onResponseError(VolleyError error) {
        ToastUtils.showToast(error.getMessage());
    }
}
