package com.android.volley;

/**
 * The response cache.
 */
public interface b_2 {
	/** A cached response: the library's Cache.Entry. */
	public static class a_2 extends Cache.Entry {
	}
}
