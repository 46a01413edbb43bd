/*
 * Turns a failed request into a short toast. onResponseError picks a string resource from the
 * error's class, or else from the HTTP status code of the attached response, and shows it only
 * when called on the main thread. onResponse ignores successful responses.
 */
package com.android.volley.a;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.ParseRequestError;
import com.android.volley.TimeoutRequestError;
import com.android.volley.RequestError;
import com.b5m.core.R;
import com.b5m.core.activity.CoreApplication;

/**
 * 请求出错时，在主线程用Toast提示错误
 */
public class ErrorToastListener implements ResponseListener {
    
    @Override
    public void onResponse(final ResponseEntry ar) {
    }
    
    @Override
    public void onResponseError(final RequestError ve) {
        // Zero means no message. It stays zero when no branch below picks one, such as a status
        // from 200 to 399.
        int errstr = 0;
        // The first matching class wins, so an error that is an instance of several of these types
        // gets the earlier message.
        if (ve instanceof com.android.volley.AuthRequestError) {
            errstr = R.string.network_authfailure;
        } else if (ve instanceof ParseRequestError) {
            errstr = R.string.network_data_error;
        } else if (ve instanceof com.android.volley.NoConnectionRequestError) {
            errstr = R.string.network_server_error;
        } else if (ve instanceof TimeoutRequestError) {
            errstr = R.string.request_timed_out;
        } else if (ve instanceof com.android.volley.NetworkRequestError) {
            errstr = R.string.network_unuseable;
        } else {
            // Only errors of none of the classes above reach the status code. A missing response
            // counts as status 0, which matches no range and shows nothing.
            com.android.volley.RawResponse nr = ve.response;
            int statusCode = nr != null ? nr.statusCode : 0;
            // For example, 404 gives the content error, while 401 or 499 give the data error.
            if (statusCode > 399 && statusCode < 500) {
                if (statusCode == 404) {
                    errstr = R.string.err_content_error;
                } else {
                    errstr = R.string.network_data_error;
                }
            } else if (statusCode > 499) {
                // 502 and 503 share the server error text, 504 uses the network text, and 500, 501
                // or anything above 504 get the system error.
                switch (statusCode) {
                    case 503:
                    case 502:
                        errstr = R.string.network_server_error;
                        break;
                        
                    case 504:
                        errstr = R.string.network_unuseable;
                        break;
                    default:
                        errstr = R.string.err_system_error;
                        break;
                }
                
            }
            
        }
        // Off the main thread the message is dropped, not posted to it. The thread ids are
        // compared with the main looper's thread, and an empty resource string also shows nothing.
        if (errstr > 0 && !TextUtils.isEmpty(CoreApplication.getInstance().getString(errstr))
                && Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            Toast.makeText(CoreApplication.getInstance(), CoreApplication.getInstance().getString(errstr),
                    Toast.LENGTH_SHORT).show();
        }
    }
    
}
