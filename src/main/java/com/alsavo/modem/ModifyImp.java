/*
 * Builds a profile-update payload from a UserInfo and a user id, copying only non-empty values, so
 * each field stays "" unless a value was supplied.
 */
package com.alsavo.modem;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.b5m.common.model.BaseDataSet;

@SuppressLint("ParcelCreator")
public class ModifyImp extends BaseDataSet {

	public String userid = ""; // id
	public String gender = ""; // 性別
	public String nickname = ""; // 昵稱
	public String email = ""; // email
	public String mobile = ""; // 手機
	public String city = "";
	public String realName = "";
	public String hometown = "";
	public String currentResidence = "";// 現居地（省-市）
	public String birthdayStr = ""; // 生日
	public String constellation = ""; // 星座

	/**
	 * info is dereferenced for each field, so it must not be null. city, realName, hometown and
	 * constellation are never set here.
	 */
	public ModifyImp(UserInfo info, String id) {

		if(!TextUtils.isEmpty(id))
			userid = id;
		
		if (!TextUtils.isEmpty(info.gender))
			gender = info.gender;

		if (!TextUtils.isEmpty(info.nickName))
			nickname = info.nickName;
		
		if (!TextUtils.isEmpty(info.birthdayStr))
			birthdayStr = info.birthdayStr;
		
		if (!TextUtils.isEmpty(info.email))
			email = info.email;

		if (!TextUtils.isEmpty(info.mobile))
			mobile = info.mobile;
		
		// Set only when both codes are non-empty, with pCode first: pCode "A" and cCode "B" give
		// "A-B".
		if (!TextUtils.isEmpty(info.cCode) && !TextUtils.isEmpty(info.pCode))
			currentResidence = info.pCode + "-" + info.cCode;
	}
}
