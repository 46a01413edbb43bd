package com.android.volley.ext;

import com.android.volley.VolleyError;
import com.android.volley.a.j;

/**
 * Callbacks for B5MRequest: the parsed entry on success, a VolleyError otherwise.
 */
public abstract interface IB5MResponseListener {
	abstract void onResponse(j result);
	abstract void onResponseError(VolleyError error);
}
