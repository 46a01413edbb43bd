/*
 * Common status fields of a response. Without these keys, code stays "-1" and ok stays false.
 */
package com.alsavo.usercenter.myfavourite.model.responsemodel;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class ResponseModel extends BaseDataSet {

	@SerializedName("code")
	public String code = "-1";

	@SerializedName("ok")
	public boolean ok = false;

	@SerializedName("message")
	public String message = "";

	public ResponseModel() {

	}

}
