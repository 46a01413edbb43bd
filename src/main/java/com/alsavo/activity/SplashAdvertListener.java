/*
 * Handles the splash advert reply. A non-empty JSON body is parsed into the activity's AdvertItem
 * list, and jumpRunnable is then posted after 500 ms. A parse exception or a network error moves
 * on at once through navigateNext(null).
 */
package com.alsavo.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.alsavo.modem.AdvertItem;

import java.util.ArrayList;

class SplashAdvertListener extends com.android.volley.a.ErrorToastListener {
    final SplashActivity activity;

    SplashAdvertListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        super.onResponse(result);

        String str = result.rawJson;
        Log.d("[SplashActivity]", "request() : str = " + str);

        try {
            // An empty body leaves the list as it was but still schedules the delayed jump.
            if (result != null && !TextUtils.isEmpty(str)) {

                activity.list = (ArrayList<AdvertItem>) JSON.parseArray(str,
                        AdvertItem.class);
            }
            activity.mHandler.postDelayed(activity.jumpRunnable, 500);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, such as a malformed body, skips the delay and continues without
            // adverts.
            activity.navigateNext(null);
        }
    }

    @Override
    public void onResponseError(VolleyError e) {
        super.onResponseError(e);
        activity.navigateNext(null);
    }
}
