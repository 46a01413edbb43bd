/*
 * Click handler that logs a click event and opens ActionActivity at the API base URL plus
 * "user/vip", passing the link in the caller's bundle.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlUtils;
import com.alsavo.activity.ActionActivity;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class HaitaoVipClickListener implements View.OnClickListener {
    final Bundle bundle;
    final NewHomeFragment_New fragment;
    HaitaoVipClickListener(NewHomeFragment_New f,Bundle b){
        fragment=f;
        bundle=b;
    }
    @Override
    public void onClick(View view) {
        Log.d(fragment.TAG, "onClick() : haitaoVip");
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
        // The "url" key is rewritten on each click, so the bundle carries this link when it
        // reaches ActionActivity, whatever another listener left there before.
        bundle.putString("url", UrlUtils.addApiBaseUrl("user/vip"));
        ActivityLauncher.start(fragment.getActivity(), ActionActivity.class, bundle);
    }
}
