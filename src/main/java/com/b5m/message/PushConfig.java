/*
 * Holds a public, writable default string and a static instance slot.
 */
package com.b5m.message;

public class PushConfig {
	public static String defaultValue = "0X0000000";

	private static volatile PushConfig instance = null;

}
