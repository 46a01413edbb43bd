/*
 * Holds a parsed server reply: a string code, plus a list of item records whose fields Gson fills
 * by key name.
 */
package com.alsavo.modem.overseabuy.responsemoudle;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Reponse extends BaseDataSet {
	@SerializedName("code")
	public String code = "";
	@SerializedName("data")
	public List<ResponseItem> data;
}
