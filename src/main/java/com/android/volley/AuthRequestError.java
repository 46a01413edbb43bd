package com.android.volley;

/**
 * Error for a request whose credentials were refused or could not be built.
 */
@SuppressWarnings("serial")
public class AuthRequestError extends RequestError {
	public AuthRequestError() {
		super();
	}

	public AuthRequestError(String message) {
		super(message);
	}

	public AuthRequestError(RawResponse response) {
		super(response);
	}
}
