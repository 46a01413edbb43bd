/*
 * A response wrapper holding a code and a list of OnlineStore items, mapped for Gson to the keys
 * code and items.
 */
package com.alsavo.modem;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineStoreMoudel extends BaseDataSet {
	@SerializedName("code")
	public String code = "";
	@SerializedName("items")
	public List<OnlineStore> items;
}
