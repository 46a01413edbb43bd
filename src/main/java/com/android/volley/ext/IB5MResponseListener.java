/*
 * Callback pair that receives either a parsed response entry or a Volley error.
 */
package com.android.volley.ext;

import com.android.volley.VolleyError;
import com.android.volley.a.ResponseEntry;

public abstract interface IB5MResponseListener {
	abstract void onResponse(ResponseEntry result);
	abstract void onResponseError(VolleyError error);
}
