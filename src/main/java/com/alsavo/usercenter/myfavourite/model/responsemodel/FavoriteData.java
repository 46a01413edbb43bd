/*
 * Favourites response with the goods under data.list, read by the goods mapper and, unmapped, by
 * the delete subscriber.
 */
package com.alsavo.usercenter.myfavourite.model.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteData extends ResponseModel {

	@SerializedName("data")
	public Payload data;

	public FavoriteData() {

	}
	
	public class Payload{
		@SerializedName("list")
		public List<GoodsModel> list;
	}
	
}
