/*
 * Request model naming the sections "Home_BannerList" and "Home_HTFLMall", the same keys TotalData
 * reads back. Each section starts as an empty RequestMoudleItem, so a fresh instance serializes
 * both.
 */
package com.alsavo.commonmodule.respones_module;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class ADandStroreRequestMoudle extends BaseDataSet {
	
	@SerializedName("Home_BannerList")
	public RequestMoudleItem Home_BannerList = new RequestMoudleItem();
	
	@SerializedName("Home_HTFLMall")
	public RequestMoudleItem Home_HTFLMall = new RequestMoudleItem();
}
