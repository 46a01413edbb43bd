/*
 * Marks an IOException case by its type alone; it carries no message.
 */
package com.alsavo.common.cryption;

import java.io.IOException;

public class CEStreamExhausted extends IOException {

	private static final long serialVersionUID = 1L;
	
}
