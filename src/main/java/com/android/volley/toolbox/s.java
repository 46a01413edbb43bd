package com.android.volley.toolbox;

import com.android.volley.BaseRequest;
import com.android.volley.ParsedResponse;

/**
 * A request that delivers its parsed response to a listener.
 *
 * @param <T> parsed type of the response
 */
public abstract class s<T> extends BaseRequest<T> {

	private final ParsedResponse.Listener<T> a;

	public s(int method, String url, ParsedResponse.Listener<T> listener, ParsedResponse.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.a = listener;
	}

	@Override
	protected void deliverResponse(T response) {
		if (a != null) {
			a.onResponse(response);
		}
	}
}
