package com.android.volley;

/**
 * Error when the request could not be carried out over the network.
 */
@SuppressWarnings("serial")
public class l extends RequestError {
	public l() {
		super();
	}

	public l(m response) {
		super(response);
	}
}
