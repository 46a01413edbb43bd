package com.android.volley;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public class ParsedResponse<T> {
	/** Callback interface for delivering parsed responses. */
	public interface Listener<T> {
		/** Called when a response is received. */
		public void onResponse(T response);
	}

	/** Callback interface for delivering error responses. */
	public interface ErrorListener {
		/**
		 * Callback method that an error has been occurred.
		 */
		public void onErrorResponse(RequestError error);
	}

	public interface ProgressListener {
		/**
		 * 上传进度 callback
		 */
		void onProgress(long current,long curCount);
	}

	/** Returns a successful response containing the parsed result. */
	public static <T> ParsedResponse<T> success(T result, com.android.volley.ResponseCache.Entry cacheEntry) {
		return new ParsedResponse<T>(result, cacheEntry);
	}

	/**
	 * Returns a failed response containing the given error.
	 */
	public static <T> ParsedResponse<T> error(RequestError error) {
		return new ParsedResponse<T>(error);
	}

	/** Parsed response, or null in the case of error. */
	public final T result;

	/** Metadata for this response, or null in the case of error. */
	public final com.android.volley.ResponseCache.Entry cacheEntry;

	/** Error of this response, or null on success. */
	public final RequestError error;

	public boolean fs = false;

	/**
	 * Returns whether this response is considered successful.
	 */
	public boolean isSuccess() {
		// Success depends only on the error being null, so a success built with a null result
		// still counts as successful.
		return error == null;
	}

	private ParsedResponse(T result, com.android.volley.ResponseCache.Entry cacheEntry) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = null;
	}

	/**
	 * An error response never carries a result or cache metadata, so check isSuccess() before reading
	 * either.
	 */
	private ParsedResponse(RequestError error) {
		this.result = null;
		this.cacheEntry = null;
		this.error = error;
	}
}
