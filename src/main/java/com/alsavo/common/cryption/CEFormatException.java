package com.alsavo.common.cryption;

import java.io.IOException;

public class CEFormatException extends IOException {

	private static final long serialVersionUID = 1L;

	/**
	 * <p>
	 * Constructor for CEFormatException.
	 * </p>
	 * 
	 * @param message
	 *            a {@link java.lang.String} object.
	 */
	public CEFormatException(String message) {
		super(message);
	}

}
