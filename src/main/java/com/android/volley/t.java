package com.android.volley;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public class t<T> {
	/** Callback interface for delivering parsed responses. */
	public interface b_2<T> {
		/** Called when a response is received. */
		public void f(T response);
	}

	/** Callback interface for delivering error responses. */
	public interface a_2 {
		/**
		 * Callback method that an error has been occurred.
		 */
		public void c(RequestError error);
	}

	public interface c_2 {
		/**
		 * 上传进度 callback
		 */
		void b(long current,long curCount);
	}

	/** Returns a successful response containing the parsed result. */
	public static <T> t<T> a(T result, com.android.volley.ResponseCache.Entry cacheEntry) {
		return new t<T>(result, cacheEntry);
	}

	/**
	 * Returns a failed response containing the given error.
	 */
	public static <T> t<T> a(RequestError error) {
		return new t<T>(error);
	}

	/** Parsed response, or null in the case of error. */
	public final T result;

	/** Metadata for this response, or null in the case of error. */
	public final com.android.volley.ResponseCache.Entry b;

	/** Error of this response, or null on success. */
	public final RequestError a;

	public boolean fs = false;

	/**
	 * Returns whether this response is considered successful.
	 */
	public boolean bt() {
		// Success depends only on the error being null, so a success built with a null result
		// still counts as successful.
		return a == null;
	}

	private t(T result, com.android.volley.ResponseCache.Entry cacheEntry) {
		this.result = result;
		this.b = cacheEntry;
		this.a = null;
	}

	/**
	 * An error response never carries a result or cache metadata, so check bt() before reading
	 * either.
	 */
	private t(RequestError error) {
		this.result = null;
		this.b = null;
		this.a = error;
	}
}
