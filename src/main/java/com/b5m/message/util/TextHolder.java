/*
 * Mutable holder for one string, starting empty instead of null.
 */
package com.b5m.message.util;

public class TextHolder {

	public String text;

	public TextHolder() {
		super();
		text = "";
	}
	
	
	
}
