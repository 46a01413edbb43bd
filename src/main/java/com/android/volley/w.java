package com.android.volley;

/**
 * Error when the server answered with an error or with nothing usable.
 */
@SuppressWarnings("serial")
public class w extends RequestError {
	public w() {
		super();
	}

	public w(m response) {
		super(response);
	}
}
