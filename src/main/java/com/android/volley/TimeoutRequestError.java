package com.android.volley;

/**
 * Error when the connection or the socket timed out.
 */
@SuppressWarnings("serial")
public class TimeoutRequestError extends RequestError {
	public TimeoutRequestError() {
		super();
	}
}
