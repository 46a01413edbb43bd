package com.android.volley;

/**
 * The fork's error: a VolleyError that also carries the network response as the fork's RawResponse.
 */
@SuppressWarnings("serial")
public class RequestError extends VolleyError {
	/** The response of the failed request, or null when none arrived. */
	public final RawResponse response;

	public RequestError() {
		super();
		this.response = null;
	}

	public RequestError(String message) {
		super(message);
		this.response = null;
	}

	public RequestError(Throwable cause) {
		super(cause);
		this.response = null;
	}

	public RequestError(RawResponse response) {
		super(response);
		this.response = response;
	}
}
