/*
 * Holds one list item from a server reply. Gson fills id, title, subtitle and thumbnail from
 * matching JSON keys, and a key that is missing leaves its field as an empty string.
 */
package com.alsavo.modem.overseabuy.responsemoudle;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class ResponseItem extends BaseDataSet {

	@SerializedName("id")
	public String id = "";
	@SerializedName("title")
	public String title = "";
	@SerializedName("subtitle")
	public String subtitle = "";
	@SerializedName("thumbnail")
	public String thumbnail = "";
}
