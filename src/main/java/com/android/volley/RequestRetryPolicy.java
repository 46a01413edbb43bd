package com.android.volley;

/**
 * Policy that is handed the error of a failed attempt and may rethrow it.
 */
public interface RequestRetryPolicy {
	public int getTimeoutMs();
	public int getRetryCount();
	/**
	 * Callers must be ready for the passed error to come back out as a thrown RequestError.
	 */
	public void retryOrThrow(RequestError error) throws RequestError;
}
