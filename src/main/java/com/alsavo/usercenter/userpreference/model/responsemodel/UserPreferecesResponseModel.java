/*
 * Reply to the save call, holding only the status code and ok flag; SavePreferencesSubscriber
 * reads neither.
 */
package com.alsavo.usercenter.userpreference.model.responsemodel;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class UserPreferecesResponseModel extends
		BaseDataSet {

    @SerializedName("code")
    public String code = "";
	
	@SerializedName("ok")
	public boolean ok;
	
}
