package com.android.volley;

import java.util.Map;

/**
 * The network response as the fork reads it: status code, body and, in responseHeaders, the headers.
 */
@SuppressWarnings("serial")
public class RawResponse extends NetworkResponse {
	/** Response headers. */
	public final Map<String, String> responseHeaders;

	public RawResponse(NetworkResponse response) {
		super(response.statusCode, response.data, response.headers, response.notModified,
				response.networkTimeMs);
		this.responseHeaders = response.headers;
	}
}
