/*
 * Rebuilds FloorItem objects from a Parcel and allocates typed arrays of them, serving as
 * FloorItem.CREATOR.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

final class FloorItemCreator implements Parcelable.Creator<FloorItem> {
	public FloorItem createFromParcel(Parcel in) {
		return new FloorItem(in);
	}

	public FloorItem[] newArray(int size) {
		return new FloorItem[size];
	}
}
