package com.android.volley;

/**
 * Error for a request whose credentials were refused or could not be built.
 */
@SuppressWarnings("serial")
public class a_2 extends RequestError {
	public a_2() {
		super();
	}

	public a_2(String message) {
		super(message);
	}

	public a_2(m response) {
		super(response);
	}
}
