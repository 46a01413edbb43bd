/*
 * Gson model for a store list response: a status code defaulting to "" and the OnlineStoreHomepage
 * entries under "items".
 */
package com.alsavo.commonmodule.respones_module;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineStoreResponseMoudle extends BaseDataSet {
	
	@SerializedName("code")
	public String code = "";

	@SerializedName("items")
	public List<OnlineStoreHomepage> items;
	
	
}
