/*
 * Search request that turns a paged response into a list of goods for the callback. The "list"
 * string is wrapped in a PagedResponseEntry. When that entry's raw JSON is an object holding
 * "records", each record's res is collected. Loading is then hidden and the list is delivered; it
 * is empty when any of these checks fails. An exception anywhere goes to
 * SearchDataImpl.onSearchFailed instead.
 */
package com.alsavo.fragments.goodslist;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.a.PagedRequestBuilder;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.PagedResponseEntry;
import com.b5m.common.model.BaseDataSet;
import com.alsavo.modem.SearchRecords;

import java.util.ArrayList;
import java.util.List;

class SearchRequest2 extends PagedRequestBuilder {
    final SearchDataImpl owner;
    final SearchResultCallback view;

    SearchRequest2(SearchDataImpl owner, String action, ResponseListener listener, SearchResultCallback view) {
        super(action, listener);
        this.owner = owner;
        this.view = view;
    }

    @Override
    protected void parsePage(JSONObject parser) {
        try {
            List<BaseDataSet> requestResultData = new ArrayList<>();
            if (parser.containsKey("list")) {
                String data = parser.getString("list");
                PagedResponseEntry pagedApiResult = new PagedResponseEntry(data);
                SearchResultCallback view = this.view;
                // The page entry reaches the callback through onError before any records are read,
                // even when parsing succeeds.
                view.onError(pagedApiResult);
                String data2 = pagedApiResult.rawJson;
                // Parsing goes ahead only if the raw JSON is non-empty and is detected as an
                // object; an array or plain value yields an empty list rather than an error.
                if (!TextUtils.isEmpty(data2) && com.android.volley.a.a.JsonTypeDetector.detect(data2) == com.android.volley.a.a.JsonTypeDetector.JsonType.JSON_TYPE_OBJECT) {
                    JSONObject jsonObject2 = JSON.parseObject(data2);
                    if (jsonObject2 != null && jsonObject2.containsKey("records")) {
                        List<SearchRecords> arrays = JSON.parseArray(jsonObject2.getString("records"), SearchRecords.class);
                        if (arrays != null) {
                            for (SearchRecords searchRecords : arrays) {
                                // res is added as is, so a record without it puts a null into the
                                // list.
                                requestResultData.add(searchRecords.res);
                            }
                        }
                    }
                }
            }

            // Also runs when "list" is missing; the view then gets an empty list, not an error.
            SearchResultCallback view2 = this.view;
            view2.hideLoading();
            view2.onGoodsLoaded(requestResultData);
        } catch (Exception e) {
            e.printStackTrace();
            owner.onSearchFailed(this.view);
        }
    }
}
