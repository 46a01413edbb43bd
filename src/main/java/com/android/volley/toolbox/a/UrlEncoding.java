package com.android.volley.toolbox.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes text for use in a url.
 */
public class UrlEncoding {

	/** UTF-8 url encoding of the text. */
	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
