/*
 * Starts the request for one channel's items. load calls onRefresh, then starts a DataRequest with
 * the channel id as request body and a cache time of 36000, paired with a DataErrorListener; a
 * parse failure and a network error both end in finish.
 */
package com.alsavo.fragments.news.loader;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.a.PagedRequestBuilder;
import com.alsavo.fragments.news.NewsViewCallback;

public class DataLoader implements NewsLoader{
    PagedRequestBuilder request;

    // Hides the loading view and reports the failed load.
    final void finish(NewsViewCallback callback)
    {
        callback.onLoadMore();
        callback.onRetry();
    }

    private JSONObject buildParams(String channelId)
    {
        JSONObject jsonobject = new JSONObject();
        try
        {
            // org.json's put removes the key for a null value, so a null channelId gives an empty
            // object. Any JSONException is only printed, and the object is still returned.
            jsonobject.put("", channelId);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return jsonobject;
    }

    @Override
    public PagedRequestBuilder getRequest() {
        // Null until load has run.
        return (request != null) ? request : null;
    }

    @Override
    public void load(String url, NewsViewCallback view, String channelId) {
        view.onRefresh();
        request = new DataRequest(this, url, new DataErrorListener(this, view), view);
        request.setRequestBody(buildParams(channelId)).setCacheTime(36000L).setTag("api/dayShow?action=data&authCode=YOUR_AUTH_CODE").start();
    }

    @Override
    public void cancel()
    {
        request.start();
    }
}
