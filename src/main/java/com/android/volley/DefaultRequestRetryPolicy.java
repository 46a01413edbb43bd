package com.android.volley;

/**
 * Retry policy: the timeout, the number of retries and the backoff multiplier, as the library's
 * DefaultRetryPolicy.
 */
public class DefaultRequestRetryPolicy extends DefaultRetryPolicy implements RequestRetryPolicy {

	public DefaultRequestRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
	}

	@Override
	public int getTimeoutMs() {
		return getCurrentTimeout();
	}

	@Override
	public int getRetryCount() {
		return getCurrentRetryCount();
	}

	/**
	 * Counts a retry, or throws the error back when no attempt is left.
	 */
	@Override
	public void retryOrThrow(RequestError error) throws RequestError {
		try {
			retry(error);
		} catch (VolleyError ve) {
			throw error;
		}
	}
}
