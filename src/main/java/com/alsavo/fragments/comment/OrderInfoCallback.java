/*
 * Hides the loading indicator in both paths. On success it reads the reply's data field as JSON
 * text and parses it into CommentOrderInfo for bindGoodsInfo.
 */
package com.alsavo.fragments.comment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;
import com.alsavo.modem.CommentOrderInfo;

/**
 * The ordered goods arrive in "data" and are shown on the form.
 */
class OrderInfoCallback implements ResponseListener {

    final CommentFragment fragment;

    OrderInfoCallback(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        // The loading indicator is cleared first, so a body that fails to parse below still leaves
        // it hidden.
        fragment.hideLoading();
        String data = JSON.parseObject(result.rawJson).getString("data");
        fragment.bindGoodsInfo(JSON.parseObject(data, CommentOrderInfo.class));
    }

    @Override
    public void onResponseError(VolleyError error) {
        fragment.hideLoading();
    }
}
