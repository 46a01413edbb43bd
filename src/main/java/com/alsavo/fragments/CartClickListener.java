/*
 * Click handler for the cart entry. After logging the click, it sends users who are not logged in
 * to the fragment's login flow. Otherwise it opens ActionActivity at a cart URL built from the
 * cookie domain.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.b5m.common.device.AppInfo;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.ActionActivity;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class CartClickListener implements View.OnClickListener {
    final Bundle bundle;
    final NewHomeFragment_New fragment;
    CartClickListener(NewHomeFragment_New f,Bundle b){
        fragment=f;
        bundle=b;
    }
    @Override
    public void onClick(View view) {
        Log.d(fragment.TAG, "onClick() : cart");
        EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
        // Login is checked on every click, so the branch follows the current session.
        if (!AppInfo.getInstance().isLoggedIn()) {
            fragment.openLogin();
        } else {
            String domain = CookieUtils.getDomain();
            Log.d(fragment.TAG, "onClick(cart) : domain = " + domain);
            bundle.putString("url", "http://cart.m" + domain);
            ActivityLauncher.start(fragment.getActivity(), ActionActivity.class, bundle);
        }
    }
}
