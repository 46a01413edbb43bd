package com.android.volley;

/**
 * The fork's error: a VolleyError that also carries the network response as the fork's m.
 */
@SuppressWarnings("serial")
public class y extends VolleyError {
	/** The response of the failed request, or null when none arrived. */
	public final m a;

	public y() {
		super();
		this.a = null;
	}

	public y(String message) {
		super(message);
		this.a = null;
	}

	public y(Throwable cause) {
		super(cause);
		this.a = null;
	}

	public y(m response) {
		super(response);
		this.a = response;
	}
}
