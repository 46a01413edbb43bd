package com.android.volley.toolbox;

import com.android.volley.BaseRequest;
import com.android.volley.ParsedResponse;

/**
 * A request that delivers its parsed response to a listener.
 *
 * @param <T> parsed type of the response
 */
public abstract class ListenerRequest<T> extends BaseRequest<T> {

	private final ParsedResponse.Listener<T> listener;

	public ListenerRequest(int method, String url, ParsedResponse.Listener<T> listener, ParsedResponse.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
