/*
 * Base64 helpers using Android's DEFAULT flags, so encoded text wraps lines; bytes become text in
 * the platform charset.
 */
package com.b5m.message.util;

import android.util.Base64;

public class Base64Utils {

	public static String decodeBase64(String key) {
		return new String(Base64.decode(key, Base64.DEFAULT));
	}
	
	public static String encodeBase64(byte[] key) throws Exception {
		return new String(Base64.encode(key, Base64.DEFAULT));
	}
}
