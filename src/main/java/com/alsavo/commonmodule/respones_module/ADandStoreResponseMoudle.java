/*
 * Gson model for a combined response whose "data" object holds both the banner ads and the store
 * list, parsed into TotalData.
 */
package com.alsavo.commonmodule.respones_module;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class ADandStoreResponseMoudle extends BaseDataSet {
	@SerializedName("code")
	public String code = "";
	
	@SerializedName("data")
	public TotalData data;
}
