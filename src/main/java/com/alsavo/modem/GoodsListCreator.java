/*
 * The Parcelable factory for GoodsList: it rebuilds single items from a Parcel and sizes arrays of
 * them.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsListCreator implements Parcelable.Creator<GoodsList> {
	public GoodsList createFromParcel(Parcel in) {
		return new GoodsList(in);
	}

	public GoodsList[] newArray(int size) {
		return new GoodsList[size];
	}
}
