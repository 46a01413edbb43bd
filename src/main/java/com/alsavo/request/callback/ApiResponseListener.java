/*
 * A base response listener that parses each raw JSON reply and acts on its code field. Code -1000
 * clears the stored login state, opens LoginActivity and shows a toast. Any other code logs the
 * reply and passes a non-null data object to onDataReceived, which subclasses override. Parse
 * failures and other exceptions are printed and dropped, and errors reach onResponseError, which
 * does nothing here.
 */
package com.alsavo.request.callback;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.a.ResponseListener;
import com.android.volley.a.ResponseEntry;
import com.android.volley.RequestError;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.LoginActivity;
import com.alsavo.utils.ToastUtils;

import org.json.JSONObject;

public class ApiResponseListener implements ResponseListener {

    private final int loginErrorCode = -1000;
    private Context context;

    public ApiResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        try {
            JSONObject resultJson = new JSONObject(result.rawJson);
            // optInt returns 0 when code is missing or not a number, so such replies take the data
            // path.
            int code = resultJson.optInt("code");
            if (code == loginErrorCode) {
                CookieUtils.clearLoginState();
                // The cast requires the context given to the constructor to be an Activity; any
                // other context throws, and the exception is caught and printed below.
                ActivityLauncher.launch((Activity) context, LoginActivity.class);
                ToastUtils.showToast("请重新登陆");
            } else {
                Log.i("ResponseEntry", result.rawJson);
                JSONObject data = resultJson.optJSONObject("data");
                if(data != null){
                    onDataReceived(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDataReceived(JSONObject data){

    }

    @Override
    public void onResponseError(RequestError error) {

    }
}
