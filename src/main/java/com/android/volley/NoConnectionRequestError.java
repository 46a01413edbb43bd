package com.android.volley;

/**
 * Error when no connection to the server could be made.
 */
@SuppressWarnings("serial")
public class NoConnectionRequestError extends NetworkRequestError {
	public NoConnectionRequestError() {
		super();
	}
}
