package com.android.volley;

/**
 * Error when the server answered with an error or with nothing usable.
 */
@SuppressWarnings("serial")
public class ServerRequestError extends RequestError {
	public ServerRequestError() {
		super();
	}

	public ServerRequestError(RawResponse response) {
		super(response);
	}
}
