package com.android.volley;

import java.util.Map;

/**
 * Runs a fork request BaseRequest on the library's RequestQueue: headers, body, priority, cache key and
 * parsing come from BaseRequest, and library errors reach its error listener as the fork's error classes.
 */
public class RequestAdapter<T> extends Request<T> {

	private final BaseRequest<T> request;

	public RequestAdapter(BaseRequest<T> request) {
		super(request.getMethod(), request.getUrl(), null);
		this.request = request;
		setTag(request.getTag());
		setShouldCache(request.shouldCache());
		if (request.getRetryPolicy() instanceof RetryPolicy) {
			setRetryPolicy((RetryPolicy) request.getRetryPolicy());
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		try {
			return request.getHeaders();
		} catch (com.android.volley.AuthRequestError e) {
			throw new AuthFailureError(e.getMessage());
		}
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		try {
			return request.getBody();
		} catch (com.android.volley.AuthRequestError e) {
			throw new AuthFailureError(e.getMessage());
		}
	}

	@Override
	public String getBodyContentType() {
		return request.getBodyContentType();
	}

	@Override
	public Priority getPriority() {
		return Priority.valueOf(request.getPriority().name());
	}

	/** The body is part of the key: the fork sends different bodies to the same url. */
	@Override
	public String getCacheKey() {
		try {
			return getUrl() + request.getBodyText();
		} catch (com.android.volley.AuthRequestError e) {
			return getUrl();
		}
	}

	/**
	 * A null parse result counts as a parse error. A cached request keeps its response until BaseRequest's
	 * expiry time.
	 */
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		RawResponse nr = new RawResponse(response);
		ParsedResponse<T> parsed = request.parseNetworkResponse(nr);
		if (parsed == null) {
			return Response.error(new ParseRequestError(nr));
		}
		if (!parsed.isSuccess()) {
			return Response.error(parsed.error);
		}
		Cache.Entry entry = parsed.cacheEntry;
		if (request.shouldCache()) {
			if (entry == null) {
				entry = new ResponseCache.Entry();
				entry.data = response.data;
				entry.responseHeaders = response.headers;
			}
			entry.ttl = request.getCacheExpiredTime();
			entry.softTtl = request.isRefreshCacheNeeded() ? 0 : entry.ttl;
		}
		return Response.success(parsed.result, entry);
	}

	@Override
	protected void deliverResponse(T response) {
		request.deliverResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		request.deliverError(toRequestError(error));
	}

	/** Maps a library error to the fork's error class, keeping its response. */
	static RequestError toRequestError(VolleyError error) {
		if (error instanceof RequestError) {
			return (RequestError) error;
		}
		RawResponse nr = error == null || error.networkResponse == null ? null : new RawResponse(error.networkResponse);
		if (error instanceof TimeoutError) {
			return new TimeoutRequestError();
		} else if (error instanceof NoConnectionError) {
			return new NoConnectionRequestError();
		} else if (error instanceof NetworkError) {
			return new NetworkRequestError(nr);
		} else if (error instanceof ServerError) {
			return new ServerRequestError(nr);
		} else if (error instanceof AuthFailureError) {
			return new com.android.volley.AuthRequestError(nr);
		} else if (error instanceof ParseError) {
			return nr != null ? new ParseRequestError(nr) : new ParseRequestError(error);
		}
		return nr != null ? new RequestError(nr) : new RequestError(error.getMessage());
	}
}
