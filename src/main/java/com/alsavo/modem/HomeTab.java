/*
 * Home-screen data model that crosses Android Parcels: writeToParcel writes tabs, scabtup and b5t
 * in that order, and the private Parcel constructor reached through CREATOR reads them back in the
 * same order.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 *
 * 首页的数据模型
 *
 */
public class HomeTab extends B5MBaseItem implements Parcelable{

	public HomeTab() {
	}
	
	public ArrayList<HomeTabItem> tabs;
	public String scabtup;
	public ArrayList<JSItem> b5t;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(tabs);
		dest.writeString(scabtup);
		dest.writeSerializable(b5t);
	}

	public static final Parcelable.Creator<HomeTab> CREATOR = new Parcelable.Creator<HomeTab>() {
		public HomeTab createFromParcel(Parcel in) {
			return new HomeTab(in);
		}

		public HomeTab[] newArray(int size) {
			return new HomeTab[size];
		}
	};
	
	@SuppressWarnings({ "unchecked"})
	private HomeTab(Parcel in) {
		// Reads must follow the write order exactly; both lists travel as Java-serialized objects,
		// so the casts are unchecked.
		tabs = (ArrayList<HomeTabItem>) in.readSerializable();
		scabtup = in.readString();
		b5t = (ArrayList<JSItem>) in.readSerializable();
	}
}
