/*
 * Handles the keyword-suggestion response for SearchTopActivity. The raw JSON is parsed into a
 * list of SearchKeywords. A non-empty list hides both hot-search views, calls
 * switchHistoryVisibility(false) and hands the list to historyAdapter. Errors get only the base
 * listener's handling.
 */
package com.alsavo.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alsavo.modem.SearchKeywords;

import java.util.List;

class SearchKeywordsCallback extends com.android.volley.a.ErrorToastListener {

    final SearchTopActivity activity;

    SearchKeywordsCallback(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        super.onResponse(result);
        String json = result.rawJson;
        if(result != null && !TextUtils.isEmpty(json)) {
            List<SearchKeywords> keywords = JSON.parseArray(json, SearchKeywords.class);
            // A null or empty parse result leaves every view as it was, so the hot-search layout
            // stays visible.
            if(keywords != null && keywords.size() > 0) {
                // 请求成功，隐藏热搜布局
                activity.hotKeywordLayout.setVisibility(View.GONE);
                activity.hotSearchContainer.setVisibility(View.GONE);
                activity.switchHistoryVisibility(false);
                activity.historyAdapter.setKeywords(keywords);
            }
        }
    }

    @Override
    public void onResponseError(com.android.volley.RequestError error) {
        super.onResponseError(error);
    }

}
