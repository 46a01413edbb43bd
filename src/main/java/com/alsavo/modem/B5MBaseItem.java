/*
 * Serializable base model with an empty no-argument constructor and a JSON constructor that reads
 * nothing from its argument.
 */
package com.alsavo.modem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * base item.
 *
 */
public class B5MBaseItem implements Serializable {
	private static final long serialVersionUID = -494610116427055417L;

	public B5MBaseItem() {

	}

	public B5MBaseItem(JSONObject jsonObject) throws JSONException {

	}
}
