package com.android.volley.a;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 用于服务器支持分页的接口情况
 */
public class PagedResponseEntry extends ResponseEntry {
    public int totalPage;
    
    public int pageSize;
    
    public int currentPage;
    
    public int totalRecord;
    
    public PagedResponseEntry(final String jsonString) {
        super();
        if (!TextUtils.isEmpty(jsonString)) {
            parse(jsonString);
        }
    }
    
    /**
     * Replaces the base readFields rather than extending it, so succ, errorcode, msg and the base paging
     * fields stay at their defaults.
     */
    @Override
    public void readFields(final JSONObject jo) throws JSONException {
        totalPage = jo.optInt("totalPage");
        pageSize = jo.optInt("pageSize");
        currentPage = jo.optInt("currentPage");
        totalRecord = jo.optInt("totalRecord");
    }
    
}
