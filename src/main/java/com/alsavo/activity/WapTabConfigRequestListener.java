/*
 * Handles the app config reply for the tab screen. It hides the loading animation. A non-empty
 * body is parsed into UrlResolver2, the tabs are rebuilt, and the body is stored in
 * PreferenceStore under the config URL.
 */
package com.alsavo.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.commons.ViewUtils;
import com.alsavo.callbacks.UrlResolver2;

class WapTabConfigRequestListener extends com.android.volley.a.ErrorToastListener {
    final WapTabActivity activity;


    WapTabConfigRequestListener(WapTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.android.volley.a.ResponseEntry result) {
        super.onResponse(result);
        // The animation is hidden through ViewUtils.postVisibility in both branches, so it
        // disappears on success and on error.
        if (activity.loadingAnimation != null) {
            ViewUtils.postVisibility(activity.loadingAnimation, View.GONE);
        }
        String str = result != null ? result.rawJson : null;
        if (result != null && !TextUtils.isEmpty(str)) {
            UrlResolver2.getInstance().parseConfig(str);
            activity.initializeTabs2();
            // The body is stored only after parsing and tab setup return without throwing.
            PreferenceStore.put(UrlUtils.addApiBaseUrl("api/appconfig"), str);
        }
    }

    @Override
    public void onResponseError(VolleyError e) {
        // On error only the animation is hidden; the tabs and any stored config are left as they
        // were.
        super.onResponseError(e);
        if (activity.loadingAnimation != null) {
            ViewUtils.postVisibility(activity.loadingAnimation, View.GONE);
        }
    }
}
