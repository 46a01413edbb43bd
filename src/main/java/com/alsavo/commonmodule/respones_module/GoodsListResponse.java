/*
 * Gson model for a paged goods list shaped as {"pageMax": n, "list": {"list": [...]}}. The outer
 * "list" holds an object whose own "list" array carries the items.
 */
package com.alsavo.commonmodule.respones_module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoodsListResponse {

	@SerializedName("pageMax")
	public int maxPage;

	@SerializedName("list")
	public GoodsList2 page;

	public class GoodsList2 {

		@SerializedName("list")
		public ArrayList<GlobalGoodsItem> list;

	}

}
