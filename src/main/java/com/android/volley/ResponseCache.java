package com.android.volley;

/**
 * The response cache.
 */
public interface ResponseCache {
	/** A cached response: the library's Cache.Entry. */
	public static class Entry extends Cache.Entry {
	}
}
