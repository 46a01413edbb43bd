package com.android.volley.toolbox;

import com.android.volley.p;
import com.android.volley.t;

/**
 * A request that delivers its parsed response to a listener.
 *
 * @param <T> parsed type of the response
 */
public abstract class s<T> extends p<T> {

	private final t.b_2<T> a;

	public s(int method, String url, t.b_2<T> listener, t.a_2 errorListener) {
		super(method, url, errorListener);
		this.a = listener;
	}

	@Override
	protected void d(T response) {
		if (a != null) {
			a.f(response);
		}
	}
}
