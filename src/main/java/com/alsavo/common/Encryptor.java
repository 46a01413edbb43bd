/*
 * Encrypts the text's default-charset bytes; null text throws NullPointerException.
 */
package com.alsavo.common;

/**
 * com.b5m.security.codec.Encryptor for text.
 */
public class Encryptor {

	public static String encrypt(String text) {
		return new com.b5m.security.codec.Encryptor().encrypt(text.getBytes());
	}
}
