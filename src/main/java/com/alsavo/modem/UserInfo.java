/*
 * Carries one user's profile between screens as a Parcelable, with fields read and written in one
 * fixed order. transCurrentResidence derives the province and city codes, and their names, from
 * currentResidence when no codes are set yet.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alsavo.database.RegionDao;
import com.b5m.common.model.BaseDataSet;

/**
 * 用户资料: userInfo/getUserInfo 的 data (fastjson), 修改资料页之间以 "userinfo" 传递.
 */
public class UserInfo extends BaseDataSet implements Parcelable {
	public String userId;
	public String nickName;
	public String gender;// male / female
	public String avatar;// 头像, 取自 headImage
	public boolean isIconChange;// 头像已更换, 提交时先上传
	public String email;
	public String mobile;
	public String birthdayStr;// y-m-d
	public String currentResidence;// 现居地 pCode-cCode
	public String pCode;
	public String cCode;
	public String area;// 省 市
	public int isMobileBind;
	public int isSetPayPassword;// -1 / 0 / 1

	public UserInfo() {
	}

	/**
	 * Reads the fourteen values in exactly the order writeToParcel writes them. Adding or moving a
	 * field means changing both, or every later value lands in the wrong field.
	 */
	UserInfo(Parcel in) {
		userId = in.readString();
		nickName = in.readString();
		gender = in.readString();
		avatar = in.readString();
		// The boolean travels as an int: 1 for true and 0 for false.
		isIconChange = in.readInt() != 0;
		email = in.readString();
		mobile = in.readString();
		birthdayStr = in.readString();
		currentResidence = in.readString();
		pCode = in.readString();
		cCode = in.readString();
		area = in.readString();
		isMobileBind = in.readInt();
		isSetPayPassword = in.readInt();
	}

	/**
	 * currentResidence "pCode-cCode" 拆成省市编号, area 取省市名称; 已选过地区(编号已有)时不动.
	 */
	public void transCurrentResidence() {
		if (TextUtils.isEmpty(currentResidence) || !TextUtils.isEmpty(pCode) || !TextUtils.isEmpty(cCode)) {
			return;
		}
		// For "11-1101", codes is ["11", "1101"], so pCode becomes "11" and cCode "1101". A value
		// such as "11" or "11-1101-3" splits into another length and leaves all three fields
		// untouched.
		String[] codes = currentResidence.split("-");
		if (codes.length == 2) {
			pCode = codes[0];
			cCode = codes[1];
			// RegionDao takes the city code first and the province code second, the reverse of the
			// field order.
			area = RegionDao.getProvinceCityName(cCode, pCode);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(nickName);
		dest.writeString(gender);
		dest.writeString(avatar);
		dest.writeInt(isIconChange ? 1 : 0);
		dest.writeString(email);
		dest.writeString(mobile);
		dest.writeString(birthdayStr);
		dest.writeString(currentResidence);
		dest.writeString(pCode);
		dest.writeString(cCode);
		dest.writeString(area);
		dest.writeInt(isMobileBind);
		dest.writeInt(isSetPayPassword);
	}

	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
		public UserInfo createFromParcel(Parcel in) {
			return new UserInfo(in);
		}

		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};
}
