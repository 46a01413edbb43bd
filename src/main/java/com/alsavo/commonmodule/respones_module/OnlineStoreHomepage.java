/*
 * Gson model for one store entry shown on the home page: name, link, images, rebate text and type,
 * and a VIP flag. Every field is a string defaulting to "", so missing keys never give null.
 * "isvip" stays text and must be compared as a string.
 */
package com.alsavo.commonmodule.respones_module;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class OnlineStoreHomepage extends BaseDataSet {
	
	@SerializedName("browserName")
	public String browserName = "";
	
	@SerializedName("browserUrl")
	public String browserUrl = "";
	
	@SerializedName("browserImg")
	public String browserImg = "";
	
	@SerializedName("browserRebate")
	public String browserRebate = "";
	
	@SerializedName("browserRebateType")
	public String browserRebateType = "";
	
	@SerializedName("browserImgUrl")
	public String browserImgUrl = "";
	
	@SerializedName("browserRebateTitle")
	public String browserRebateTitle = "";
	
	@SerializedName("isvip")
	public String isvip = "";
}
