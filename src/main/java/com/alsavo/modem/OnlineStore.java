/*
 * One online store entry with a key, title, icon and url. Each field maps to the JSON key of the
 * same name for Gson and starts as "".
 */
package com.alsavo.modem;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class OnlineStore extends BaseDataSet {
	@SerializedName("key")
	public String key = "";
	@SerializedName("title")
	public String title = "";
	@SerializedName("icon")
	public String icon = "";
	@SerializedName("url")
	public String url = "";
}
