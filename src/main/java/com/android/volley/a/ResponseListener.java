package com.android.volley.a;

import com.android.volley.VolleyError;
import com.android.volley.RequestError;

/**
 * 请求结果回调。RequestBuilder reports errors through d(VolleyError); an implementer may override either
 * d(VolleyError) or d(RequestError): the default d(VolleyError) passes the fork's errors on to d(RequestError).
 */
public interface ResponseListener {
    
    void b(ResponseEntry result);
    
    default void d(VolleyError error) {
        if (error instanceof RequestError) {
            d((RequestError) error);
        }
    }
    
    default void d(RequestError error) {
    }
}
