/*
 * The factory behind JSItem.CREATOR: it rebuilds items from a Parcel and allocates arrays of them.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

final class JSItemCreator implements Parcelable.Creator<JSItem> {
	public JSItem createFromParcel(Parcel in) {
		return new JSItem(in);
	}

	public JSItem[] newArray(int size) {
		return new JSItem[size];
	}
}
