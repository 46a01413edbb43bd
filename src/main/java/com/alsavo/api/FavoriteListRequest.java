package com.alsavo.api;

import com.android.volley.Request;
import com.android.volley.a.RequestBuilder;
import com.android.volley.a.ResponseListener;

/**
 * One page of the user's favourites: GET user/appfavourite on the app host. The answer,
 * {ok, message, data:{list:[...]}}, goes to the callback.
 */
public class FavoriteListRequest {
    private final String userId;
    private final int pageNum;
    private final int pageSize;
    private ResponseListener callback;

    public FavoriteListRequest(String userId, int pageNum, int pageSize) {
        this.userId = userId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public void setCallback(ResponseListener callback) {
        this.callback = callback;
    }

    public void start() {
        new RequestBuilder(callback).setRequestUrl(String.format("user/appfavourite?userId=%s&pageNum=%s&pageSize=%s", userId, pageNum, pageSize))
                .setRequestMethod(Request.Method.GET).start();
    }
}
