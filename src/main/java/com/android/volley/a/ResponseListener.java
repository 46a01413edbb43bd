package com.android.volley.a;

import com.android.volley.VolleyError;
import com.android.volley.RequestError;

/**
 * 请求结果回调。RequestBuilder reports errors through onResponseError(VolleyError); an implementer
 * may override either onResponseError(VolleyError) or onResponseError(RequestError): the default
 * onResponseError(VolleyError) passes the fork's errors on to onResponseError(RequestError).
 */
public interface ResponseListener {
    
    void onResponse(ResponseEntry result);
    
    default void onResponseError(VolleyError error) {
        if (error instanceof RequestError) {
            onResponseError((RequestError) error);
        }
    }
    
    default void onResponseError(RequestError error) {
    }
}
