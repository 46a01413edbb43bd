/*
 * Error callback for unit zip downloads; it logs the failure message and takes no other action,
 * leaving installed units unchanged.
 */
package com.alsavo.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UnitErrorListener implements Response.ErrorListener {
    final PackageService service;

    UnitErrorListener(PackageService packageService) {
        this.service = packageService;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("onResponse", "onErrorResponse " + error.getMessage());
    }
}
