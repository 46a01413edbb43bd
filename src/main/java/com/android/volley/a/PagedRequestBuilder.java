package com.android.volley.a;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestError;

import org.json.JSONException;

/**
 * 分页请求， 需要重写a执行解析
 */
public class PagedRequestBuilder extends RequestBuilder {
    /**
     * Starts at 1. fy() advances it, fz() resets it, and a failed request steps it back.
     */
    public int page =1;
    public PagedRequestBuilder(String url, ResponseListener listener) {
        super(url, listener);
    }
    
    protected void a(JSONObject json) {
    };
    
    @Override
    public org.json.JSONObject b() {
        org.json.JSONObject jo = super.b();
        Log.d(RequestBuilder.TAG, "getRequestBody() : page = " + page);
        try {
            // Adds the page number to a fresh body from super.b() on every call.
            jo.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
    
    @Override
    protected void d(final RequestError error) {
        super.d(error);
        // Steps back after a failure so the page advanced by fy() is requested again.
        --page;
    }
    
    public void fy() {
        ++page;
    }
    
    public void fz() {
        page = 1;
    }
    
    public void loadMore() {
        fy();
    }
    
    public void refresh() {
        fz();
    }
    
    @Override
    protected void o(final String text) {
        JSONObject jo = JSON.parseObject(text);
        a(jo);
    }
    
}
