package com.android.volley;

import java.util.Map;

/**
 * The network response as the fork reads it: status code, body and, in p, the headers.
 */
@SuppressWarnings("serial")
public class m extends NetworkResponse {
	/** Response headers. */
	public final Map<String, String> p;

	public m(NetworkResponse response) {
		super(response.statusCode, response.data, response.headers, response.notModified,
				response.networkTimeMs);
		this.p = response.headers;
	}
}
