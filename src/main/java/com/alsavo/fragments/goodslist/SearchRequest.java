/*
 * Parses each search response page into GoodsList items and hands them to the view. parsePage
 * reads the "list" string, unwraps it through PagedResponseEntry, parses its "records" array as
 * SearchRecords and collects each record's res. A missing or empty level at any step yields an
 * empty list, which is still passed to onGoodsLoaded.
 */
package com.alsavo.fragments.goodslist;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsavo.modem.GoodsList;
import com.alsavo.modem.SearchRecords;

import java.util.ArrayList;
import java.util.List;

class SearchRequest extends com.android.volley.a.PagedRequestBuilder {

    final SearchPresenterImpl presenter;
    final GoodsListView view;

    SearchRequest(SearchPresenterImpl presenter, String url, com.android.volley.a.ResponseListener listener, GoodsListView view) {
        super(url, listener);
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    protected void parsePage(JSONObject data) {
        try {
            List<GoodsList> list = new ArrayList<>();
            if (data.containsKey("list")) {
                String listResult = data.getString("list");
                // The list string is wrapped in PagedResponseEntry, and its rawJson is parsed in
                // its place.
                String dataJsonString = new com.android.volley.a.PagedResponseEntry(listResult).rawJson;
                if (!TextUtils.isEmpty(dataJsonString)) {
                    JSONObject dataJo = JSON.parseObject(dataJsonString);
                    if (dataJo != null && dataJo.containsKey("records")) {
                        List<SearchRecords> searchList = JSON.parseArray(dataJo.getString("records"), SearchRecords.class);
                        if (searchList != null) {
                            for (SearchRecords record : searchList) {
                                // Only each record's res is kept, in record order; a null res is
                                // added as null.
                                list.add(record.res);
                            }
                        }
                    }
                }
            }
            // Called inside the try, so an exception thrown by the view while handling the page is
            // also treated as a failure.
            view.onGoodsLoaded(list);
        } catch (Exception e) {
            // A null data object, malformed JSON or a failing view callback lands here: loading is
            // hidden and the error view is shown.
            e.printStackTrace();
            view.hideLoading();
            view.showError();
        }
    }
}
