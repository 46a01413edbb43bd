/*
 * Payload of ADandStoreResponseMoudle.data: the banner ad response under "Home_BannerList" and the
 * store list under "Home_HTFLMall". Either one stays null when its key is absent.
 */
package com.alsavo.commonmodule.respones_module;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class TotalData extends BaseDataSet {
	
	@SerializedName("Home_BannerList")
	public ADResponseModule Home_BannerList;
	
	@SerializedName("Home_HTFLMall")
	public OnlineStoreResponseMoudle Home_HTFLMall;
}
