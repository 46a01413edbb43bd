/*
 * Gson model for one ad entry in which every field is a string. Each field starts as "", so a key
 * missing from the JSON leaves an empty string rather than null. Price and size also stay text, so
 * any numeric use of them needs parsing first.
 */
package com.alsavo.commonmodule.respones_module;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class ADs extends BaseDataSet {
	
	@SerializedName("adID")
	public String adID = "";
	
	@SerializedName("adScore")
	public String adScore = "";
	
	@SerializedName("adUrl")
	public String adUrl = "";
	
	@SerializedName("imgName")
	public String imgName = "";
	
	@SerializedName("imgSize")
	public String imgSize = "";
	
	@SerializedName("imgUrl")
	public String imgUrl = "";
	
	@SerializedName("itemPrice")
	public String itemPrice = "";
	
	@SerializedName("showCode")
	public String showCode = "";
	
	@SerializedName("showUrl")
	public String showUrl = "";
	
	@SerializedName("textName")
	public String textName = "";
	
	@SerializedName("img")
	public String img = "";
	
	@SerializedName("title")
	public String title = "";
	
	@SerializedName("url")
	public String url = "";
	
	
}
