/*
 * Parses the paged channel-item reply into FindListItem objects and hands them to the view in a
 * fixed order: onError with the raw entry, then onLoadMore, then onSuccess.
 */
package com.alsavo.fragments.news.loader;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.a.PagedRequestBuilder;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.PagedResponseEntry;
import com.alsavo.fragments.news.NewsViewCallback;
import com.alsavo.modem.FindListItem;

import java.util.ArrayList;
import java.util.List;

class DataRequest extends PagedRequestBuilder {
    final DataLoader loader;
    final NewsViewCallback view;

    DataRequest(DataLoader l, String url, ResponseListener listener, NewsViewCallback v) {
        super(url, listener);
        loader = l;
        view = v;
    }

    @Override
    protected void parsePage(JSONObject jsonobject) {
        try {
            List<FindListItem> itemList = new ArrayList<FindListItem>();
            PagedResponseEntry apiResult;
            // Without a val field, the view still gets onLoadMore and onSuccess with an empty
            // list; an empty val string also yields an empty list.
            if (jsonobject.containsKey("val")) {
                String val = jsonobject.getString("val");
                Log.d(this.TAG, "requestData(onResponseEntry) : view = " + view + ", lists = " + val);
                apiResult = new PagedResponseEntry(val);
                view.onError(apiResult);

                if (!TextUtils.isEmpty(val)) {
                    itemList = JSON.parseArray(val, FindListItem.class);
                }
            }

            // Any exception, including a malformed val or one thrown by the view's own callbacks,
            // skips the rest and goes to loader.finish, so the view may see onLoadMore twice.
            view.onLoadMore();
            view.onSuccess(itemList);
        } catch (Exception e) {
            e.printStackTrace();
            loader.finish(view);
        }
    }
}
