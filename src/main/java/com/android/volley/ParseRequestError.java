package com.android.volley;

/**
 * Error when the server's response could not be parsed.
 */
@SuppressWarnings("serial")
public class ParseRequestError extends RequestError {
	public ParseRequestError(Throwable cause) {
		super(cause);
	}

	public ParseRequestError(RawResponse response) {
		super(response);
	}
}
