package com.android.volley;

/**
 * Policy that is handed the error of a failed attempt and may rethrow it.
 */
public interface v {
	public int ai();
	public int aj();
	/**
	 * Callers must be ready for the passed error to come back out as a thrown RequestError.
	 */
	public void a(RequestError error) throws RequestError;
}
