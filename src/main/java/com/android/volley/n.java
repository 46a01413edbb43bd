package com.android.volley;

/**
 * Error when no connection to the server could be made.
 */
@SuppressWarnings("serial")
public class n extends l {
	public n() {
		super();
	}
}
