package com.android.volley;

/**
 * Error when the server's response could not be parsed.
 */
@SuppressWarnings("serial")
public class o extends RequestError {
	public o(Throwable cause) {
		super(cause);
	}

	public o(m response) {
		super(response);
	}
}
