package com.android.volley.a;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestError;

import org.json.JSONException;

/**
 * 分页请求， 需要重写parsePage执行解析
 */
public class PagedRequestBuilder extends RequestBuilder {
    /**
     * Starts at 1. nextPage() advances it, resetPage() resets it, and a failed request steps it back.
     */
    public int page =1;
    public PagedRequestBuilder(String url, ResponseListener listener) {
        super(url, listener);
    }
    
    protected void parsePage(JSONObject json) {
    };
    
    @Override
    public org.json.JSONObject getRequestBody() {
        org.json.JSONObject jo = super.getRequestBody();
        Log.d(RequestBuilder.TAG, "getRequestBody() : page = " + page);
        try {
            // Adds the page number to a fresh body from super.getRequestBody() on every call.
            jo.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
    
    @Override
    protected void onResponseError(final RequestError error) {
        super.onResponseError(error);
        // Steps back after a failure so the page advanced by nextPage() is requested again.
        --page;
    }
    
    public void nextPage() {
        ++page;
    }
    
    public void resetPage() {
        page = 1;
    }
    
    public void loadMore() {
        nextPage();
    }
    
    public void refresh() {
        resetPage();
    }
    
    @Override
    protected void onResponseText(final String text) {
        JSONObject jo = JSON.parseObject(text);
        parsePage(jo);
    }
    
}
