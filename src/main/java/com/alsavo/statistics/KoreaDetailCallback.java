/*
 * Takes the answer of the request started by KoreaDetailHolder.refresh, parses its raw JSON into a
 * KoreaDetailItem, stores that on the holder and tells the holder's listeners.
 */
package com.alsavo.statistics;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.alsavo.modem.KoreaDetailItem;

class KoreaDetailCallback implements com.android.volley.a.ResponseListener {
    final KoreaDetailHolder owner;

    KoreaDetailCallback(KoreaDetailHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        owner.detailItem = JSON.parseObject(result.rawJson, KoreaDetailItem.class);
        owner.notifyDataSetChanged();
    }

    @Override
    public void onResponseError(VolleyError error) {
        Log.i("KoreaDetailHolder", "error:" + error.getMessage());
    }
}
