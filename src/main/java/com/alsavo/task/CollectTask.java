/*
 * Request body for the favourite call: the goods page url of the item, sent to the user favourite
 * endpoint, with a listener the caller can attach for the answer.
 */
package com.alsavo.task;

import com.alsavo.modem.KoreaDetailItem;
import com.alsavo.request.BaseRequest2;
import com.android.volley.a.ResponseListener;
import com.b5m.core.commons.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a Korea item to the user's favourites ("ok", "message").
 */
public class CollectTask extends BaseRequest2 {
    private KoreaDetailItem item;

    public CollectTask(KoreaDetailItem item) {
        this.item = item;
    }

    public void setCollectListener(ResponseListener listener) {
        setListener(listener);
    }

    @Override
    public JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            // item and its data must not be null here; a null getData() throws
            // NullPointerException, which the JSONException catch does not cover.
            object.put("goodsUrl", item.getData().getUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getUrl() {
        return UrlUtils.addApiBaseUrl("user/appaddfavourite");
    }
}
