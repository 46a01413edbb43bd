package com.android.volley;

/**
 * Retry policy: the timeout, the number of retries and the backoff multiplier, as the library's
 * DefaultRetryPolicy.
 */
public class e extends DefaultRetryPolicy implements v {

	public e(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
	}

	@Override
	public int ai() {
		return getCurrentTimeout();
	}

	@Override
	public int aj() {
		return getCurrentRetryCount();
	}

	/**
	 * Counts a retry, or throws the error back when no attempt is left.
	 */
	@Override
	public void a(RequestError error) throws RequestError {
		try {
			retry(error);
		} catch (VolleyError ve) {
			throw error;
		}
	}
}
