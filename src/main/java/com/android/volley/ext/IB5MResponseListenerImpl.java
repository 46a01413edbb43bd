/*
 * Turns a Volley error into a short toast built from a string resource. Specific error classes are
 * matched first, and any other error is mapped by the HTTP status of its network response. An
 * error that maps to no resource shows nothing, such as one with no response or a status below
 * 400. onResponse is empty, so subclasses override it to handle results.
 */
package com.android.volley.ext;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.a.ResponseEntry;
import com.alsavo.R;
import com.alsavo.activity.B5MApplication;

public class IB5MResponseListenerImpl implements IB5MResponseListener {

    @Override
    public void onResponse(ResponseEntry entry) {
    }

    @Override
    public void onResponseError(VolleyError error) {
        int resId = 0;
        if (error instanceof AuthFailureError) {
            resId = R.string.network_authfailure;
        } else if (error instanceof ParseError) {
            resId = R.string.network_data_error;
        } else if (error instanceof NoConnectionError) {
            resId = R.string.network_server_error;
        } else if (error instanceof TimeoutError) {
            resId = R.string.request_timed_out;
        } else if (error instanceof NetworkError) {
            resId = R.string.network_unuseable;
        } else {
            int code = 0;
            NetworkResponse res = error.networkResponse;
            if (res != null) {
                code = res.statusCode;
            }
            // Examples: 404 gives err_content_error, 403 gives network_data_error, 504 gives
            // network_unuseable, 502 or 503 gives network_server_error, and 500 gives
            // err_system_error.
            if (code > 399 && code < 500) {
                if (code == 404) {
                    resId = R.string.err_content_error;
                } else {
                    resId = R.string.network_data_error;
                }
            } else if (code > 499) {
                if (code == 504) {
                    resId = R.string.network_unuseable;
                } else if (code == 503 || code == 502) {
                    resId = R.string.network_server_error;
                } else {
                    resId = R.string.err_system_error;
                }
            }
        }

        // A value of 0 means no error class or status code matched.
        if (resId > 0) {
            String err = B5MApplication.getInstance().getString(resId);
            if (!TextUtils.isEmpty(err)) {
                Toast.makeText(B5MApplication.getInstance(), B5MApplication.getInstance().getString(resId),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
