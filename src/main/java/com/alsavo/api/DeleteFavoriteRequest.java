package com.alsavo.api;

import com.android.volley.a.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes one favourite: POST user/appdelfavourite {ugcId, goodsUrl} on the app host. Nothing
 * waits for the answer.
 */
public class DeleteFavoriteRequest {
    private final String goodsUrl;
    private final String ugcId;

    public DeleteFavoriteRequest(String goodsUrl, String ugcId) {
        this.goodsUrl = goodsUrl;
        this.ugcId = ugcId;
    }

    public void start() {
        JSONObject body = new JSONObject();
        try {
            body.put("ugcId", ugcId);
            body.put("goodsUrl", goodsUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new RequestBuilder(null).setRequestUrl("user/appdelfavourite").setRequestBody(body).start();
    }
}
