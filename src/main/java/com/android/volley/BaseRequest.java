package com.android.volley;

import java.util.Collections;
import java.util.Map;

/**
 * Base of the fork's requests: method, url, error and upload progress listeners, retry policy,
 * tag and cache settings. Subclasses parse the response in parseNetworkResponse(RawResponse) and deliver it in deliverResponse(T); RequestAdapter runs
 * them on the library's RequestQueue.
 *
 * @param <T> parsed type of the response
 */
public abstract class BaseRequest<T> {

	/** Priority of a request. */
	public enum Priority {
		LOW, NORMAL, HIGH, IMMEDIATE
	}

	private final int method;

	private final String url;

	private final ParsedResponse.ErrorListener errorListener;

	private final ParsedResponse.ProgressListener progressListener;

	private RequestRetryPolicy retryPolicy = new DefaultRequestRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
			DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

	private Object tag;

	/** Off unless set: only requests given an expiry time are cached. */
	private boolean shouldCache = false;

	/** Absolute time in milliseconds until which a cached response is used. */
	private long cacheExpiredTime = 0;

	/** When set, a cached response is delivered and then refreshed from the network. */
	private boolean refreshCacheNeeded = false;

	public BaseRequest(int method, String url, ParsedResponse.ErrorListener errorListener) {
		this(method, url, errorListener, null);
	}

	public BaseRequest(int method, String url, ParsedResponse.ErrorListener errorListener, ParsedResponse.ProgressListener progressListener) {
		this.method = method;
		this.url = url;
		this.errorListener = errorListener;
		this.progressListener = progressListener;
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public ParsedResponse.ProgressListener getProgressListener() {
		return progressListener;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	/** Sets the retry policy. */
	public BaseRequest<?> setRetryPolicy(RequestRetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
		return this;
	}

	public RequestRetryPolicy getRetryPolicy() {
		return retryPolicy;
	}

	public void setShouldCache(boolean shouldCache) {
		this.shouldCache = shouldCache;
	}

	public boolean shouldCache() {
		return shouldCache;
	}

	public void setCacheExpiredTime(long cacheExpiredTime) {
		this.cacheExpiredTime = cacheExpiredTime;
	}

	public long getCacheExpiredTime() {
		return cacheExpiredTime;
	}

	public void setRefreshCacheNeeded(boolean refreshCacheNeeded) {
		this.refreshCacheNeeded = refreshCacheNeeded;
	}

	public boolean isRefreshCacheNeeded() {
		return refreshCacheNeeded;
	}

	/** Priority; NORMAL unless a subclass says otherwise. */
	public Priority getPriority() {
		return Priority.NORMAL;
	}

	/** Request headers. */
	public Map<String, String> getHeaders() throws com.android.volley.AuthRequestError {
		return Collections.emptyMap();
	}

	/** Request body, or null for none. */
	public byte[] getBody() throws com.android.volley.AuthRequestError {
		return null;
	}

	/** The body as text; with the url it makes the cache key. */
	public String getBodyText() throws com.android.volley.AuthRequestError {
		return "";
	}

	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	/** Parses the network response. */
	protected abstract ParsedResponse<T> parseNetworkResponse(RawResponse response);

	/** Delivers the parsed response. */
	protected abstract void deliverResponse(T response);

	/** Delivers an error to the error listener, if there is one. */
	public void deliverError(RequestError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}
}
