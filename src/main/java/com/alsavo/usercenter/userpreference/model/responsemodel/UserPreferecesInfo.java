/*
 * Gson-mapped user profile carried in the user-info response, with each field bound to the JSON
 * key of the same name. The string fields start as empty strings, so a missing key leaves ""
 * rather than null. likeCategory has no default and stays null when the key is absent.
 */
package com.alsavo.usercenter.userpreference.model.responsemodel;

import com.b5m.common.model.BaseDataSet;
import com.google.gson.annotations.SerializedName;

public class UserPreferecesInfo extends BaseDataSet {
	
	@SerializedName("userId")
    public String userId = "";

	@SerializedName("headImage")
    public String headImage = "";

	@SerializedName("email")
    public String email = "";

	@SerializedName("nickName")
    public String nickName = "";

	@SerializedName("userName")
    public String userName = "";

	@SerializedName("realName")
    public String realName = "";

	@SerializedName("mobile")
    public String mobile = "";

	@SerializedName("gender")
    public String gender = "";

	@SerializedName("hometown")
    public String hometown = "";

	@SerializedName("currentResidence")
    public String currentResidence = "";

	@SerializedName("birthdayStr")
    public String birthdayStr = "";

	/**
	 * isMobileBind, isVip and isSetPayPassword are held as strings, so callers compare text rather
	 * than booleans.
	 */
	@SerializedName("isMobileBind")
    public String isMobileBind = "";

	@SerializedName("isVip")
    public String isVip = "";

	@SerializedName("isSetPayPassword")
    public String isSetPayPassword = "";
	
	/**
	 * Integer objects, so LikeCategoryMapper can pass the array unchanged to the
	 * DateSelectionListener.
	 */
	@SerializedName("likeCategory")
	public Integer[] likeCategory;
}
