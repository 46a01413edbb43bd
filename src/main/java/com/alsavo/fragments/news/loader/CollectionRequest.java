/*
 * Parses the paged collection-list reply into ColectionItem objects and passes them to the view
 * after onError and onLoadMore.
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
import com.alsavo.modem.ColectionItem;

import java.util.ArrayList;
import java.util.List;

class CollectionRequest extends PagedRequestBuilder {
    final CollectionLoader loader;
    final NewsViewCallback view;

    CollectionRequest(CollectionLoader l, String url, ResponseListener listener, NewsViewCallback v) {
        super(url, listener);
        loader = l;
        view = v;
    }

    @Override
    protected void parsePage(JSONObject jsonobject) {
        Log.d(TAG, "requestData.onResponseEntry() : json = " + jsonobject.toString());
        try {
            List<ColectionItem> itemList = new ArrayList<ColectionItem>();
            PagedResponseEntry apiResult;
            // Without a val field, the view still gets onLoadMore and onSuccess with an empty
            // list. With val, onError first receives the raw entry, and an empty val string also
            // yields an empty list.
            if (jsonobject.containsKey("val")) {
                String val = jsonobject.getString("val");
                apiResult = new PagedResponseEntry(val);
                view.onError(apiResult);

                if (!TextUtils.isEmpty(val)) {
                    itemList = JSON.parseArray(val, ColectionItem.class);
                }
            }

            // Any exception, including a malformed val or one thrown by the view's callbacks, goes
            // to loader.finish, so the view may see onLoadMore twice.
            view.onLoadMore();
            view.onSuccess(itemList);
        } catch (Exception e) {
            e.printStackTrace();
            loader.finish(view);
        }
    }
}
