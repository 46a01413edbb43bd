/*
 * The factory HomeTabItem.CREATOR points to: it builds tabs from a Parcel through the public
 * Parcel constructor and allocates typed arrays.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeTabItemCreator implements Parcelable.Creator<HomeTabItem> {
	public HomeTabItem createFromParcel(Parcel in) {
		return new HomeTabItem(in);
	}

	public HomeTabItem[] newArray(int size) {
		return new HomeTabItem[size];
	}
}
