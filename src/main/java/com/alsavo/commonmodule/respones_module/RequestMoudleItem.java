/*
 * Per-section request entry carrying items, version and isIndex as strings, each defaulting to "".
 */
package com.alsavo.commonmodule.respones_module;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class RequestMoudleItem extends BaseDataSet {
	
	/**
	 * The Java name is spelled itmes, but the field serializes as "items".
	 */
	@SerializedName("items")
	public String itmes = "";
	
	@SerializedName("version")
	public String version = "";
	
	@SerializedName("isIndex")
	public String isIndex = "";
}
