package com.android.volley;

/**
 * Error when the request could not be carried out over the network.
 */
@SuppressWarnings("serial")
public class NetworkRequestError extends RequestError {
	public NetworkRequestError() {
		super();
	}

	public NetworkRequestError(RawResponse response) {
		super(response);
	}
}
