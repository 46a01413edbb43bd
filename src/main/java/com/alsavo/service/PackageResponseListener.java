/*
 * Handles the reply to the package report sent by PackageService. After the ErrorToastListener
 * superclass handles the result, any non-empty reply other than "[]" goes to processPackagesJson
 * for per-unit download checks. If the service's queue has configRequested set, the same raw reply
 * is also saved as the "config" cache under the current user key and the flag is cleared. Errors
 * are handled only by the superclass.
 */
package com.alsavo.service;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.a.ErrorToastListener;
import com.android.volley.a.ResponseEntry;
import com.b5m.core.commons.UnitCacheManager;

class PackageResponseListener extends ErrorToastListener {
    final PackageService service;

    PackageResponseListener(PackageService packageService) {
        this.service = packageService;
    }

    @Override
    public void onResponse(ResponseEntry result) {
        super.onResponse(result);
        {
            String rawJson = result.rawJson;
            if (!TextUtils.isEmpty(rawJson) && !rawJson.equals("[]")) {
                service.processPackagesJson(rawJson, false);
                String key = UnitCacheManager.getInstance().getUserKey();
                if (service.requestQueue != null && service.requestQueue.configRequested) {
                    UnitCacheManager.getInstance().saveCache(key, "config", rawJson);
                    service.requestQueue.configRequested = false;
                }
            }
        }
    }

    @Override
    public void onResponseError(VolleyError error) {
        super.onResponseError(error);
    }
}
