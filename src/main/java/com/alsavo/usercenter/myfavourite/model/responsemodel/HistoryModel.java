/*
 * One browsing-history entry. Each field mirrors its JSON key name exactly, and every field is a
 * string, including row, that stays "" when its key is missing.
 */
package com.alsavo.usercenter.myfavourite.model.responsemodel;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class HistoryModel extends BaseDataSet {

	@SerializedName("cf_doc_id")
	public String cf_doc_id = "";

	@SerializedName("cf_product_image_url")
	public String cf_product_image_url = "";

	@SerializedName("cf_product_name")
	public String cf_product_name = "";

	@SerializedName("cf_product_url")
	public String cf_product_url = "";

	@SerializedName("cf_source_website")
	public String cf_source_website = "";

	@SerializedName("cf_uid")
	public String cf_uid = "";

	@SerializedName("cf_view_date")
	public String cf_view_date = "";

	@SerializedName("row")
	public String row = "";

	public HistoryModel() {

	}

}
