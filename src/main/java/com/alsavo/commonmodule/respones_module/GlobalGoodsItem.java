/*
 * Gson model for one goods entry with id, image, sale price and title. Unlike the sibling models,
 * these fields have no defaults, so absent keys stay null.
 */
package com.alsavo.commonmodule.respones_module;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class GlobalGoodsItem extends BaseDataSet {

	@SerializedName("id")
	public String id;

	@SerializedName("img")
	public String img;

	@SerializedName("salePrice")
	public String salePrice;

	@SerializedName("title")
	public String title;

}
