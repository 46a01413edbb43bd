package com.android.volley.a;

import android.text.TextUtils;

import com.android.volley.ParsedResponse;
import com.android.volley.ServerRequestError;
import com.b5m.core.commons.Logger;

class TextResponseListener implements ParsedResponse.Listener {
    
    final RequestBuilder builder;
    
    TextResponseListener(RequestBuilder request) {
        this.builder = request;
    }
    
    public void onTextResponse(TextResponse sr) {
        Logger.i(RequestBuilder.TAG, "ok_response=" + (sr == null ? "null" : sr.body));
        // Only status 200 with a non-empty body goes to parsing. A null response, any other status
        // or an empty body is reported through onResponseError as a ServerRequestError.
        if (sr != null && sr.statusCode == 200) {
            if (!TextUtils.isEmpty(sr.body)) {
                //正常内容解析
                builder.onResponseText(sr.body);
            } else {
                //空内容解析
                builder.onResponseError(new ServerRequestError());
            }
        } else {
            //其他请求错误处理
            builder.onResponseError(new ServerRequestError());
        }
    }
    
    @Override
    public void onResponse(Object response) {
        onTextResponse((TextResponse)response);
    }
}
