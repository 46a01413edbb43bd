/*
 * Top-level user-info reply: a status code, an ok flag and the profile in data, from which
 * LikeCategoryMapper reads the liked categories.
 */
package com.alsavo.usercenter.userpreference.model.responsemodel;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class UserPreferecesInfoResponseModel extends
		BaseDataSet {

    @SerializedName("code")
    public String code = "";
    
    @SerializedName("isSetPayPassword")
    public String isSetPayPassword = "";
	
	/**
	 * Stays null if the reply omits data.
	 */
	@SerializedName("data")
	public UserPreferecesInfo data;
	
	@SerializedName("ok")
	public boolean ok;
	
	
}
