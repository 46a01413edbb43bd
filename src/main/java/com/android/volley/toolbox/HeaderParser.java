package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.ResponseCache;
import com.android.volley.RawResponse;

import java.util.Map;

/**
 * Reads the charset and the cache headers of a response.
 */
public class HeaderParser {

	/** Charset named in the Content-Type header, ISO-8859-1 when there is none. */
	public static String parseCharset(Map<String, String> headers) {
		return HttpHeaderParser.parseCharset(headers);
	}

	/** Cache entry from the response headers, or null when the response must not be cached. */
	public static ResponseCache.Entry parseCacheHeaders(RawResponse response) {
		Cache.Entry parsed = HttpHeaderParser.parseCacheHeaders(response);
		if (parsed == null) {
			return null;
		}
		ResponseCache.Entry entry = new ResponseCache.Entry();
		entry.data = parsed.data;
		entry.etag = parsed.etag;
		entry.serverDate = parsed.serverDate;
		entry.lastModified = parsed.lastModified;
		entry.ttl = parsed.ttl;
		entry.softTtl = parsed.softTtl;
		entry.responseHeaders = parsed.responseHeaders;
		return entry;
	}
}
