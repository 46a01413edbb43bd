/*
 * One favourited item as parsed from JSON, with each field bound to the key named in its
 * annotation.
 */
package com.alsavo.usercenter.myfavourite.model.responsemodel;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class GoodsModel extends BaseDataSet{
	
	/**
	 * Strings start empty, so keys absent from the JSON leave "" rather than null, because Gson
	 * runs the no-argument constructor and its initialisers.
	 */
	@SerializedName("goodsUrl")
	public String goodsUrl="";
	@SerializedName("picUrl")
	public String picUrl="";
	@SerializedName("title")
	public String title="";
	@SerializedName("webSite")
	public String webSite="";
	@SerializedName("goodsPrice")
	public String goodsPrice="";
	/**
	 * The only numeric field, left at 0 when absent, while goodsPrice stays a string.
	 */
	@SerializedName("collectionPrice")
	public float collectionPrice;
	@SerializedName("createTime")
	public String createTime="";
	@SerializedName("status")
	public String status="";
	@SerializedName("userId")
	public String userId="";
	@SerializedName("ugcId")
	public String ugcId="";
	@SerializedName("email")
	public String email="";
	@SerializedName("mobile")
	public String mobile="";
	@SerializedName("count")
	public String count="";
	@SerializedName("isClickTime")
	public String isClickTime="";
	
	
	public GoodsModel()
	{	
	}

	
}
