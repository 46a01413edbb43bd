/*
 * A titled group of DataItem entries with paging and sort values, passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.common.model.BaseDataSet;

import java.util.ArrayList;
import java.util.List;

public class FloorItem extends BaseDataSet implements Parcelable {

	public String title;
	public int totalPages;
	public int sort;
	public String id;
	public List<DataItem> data = new ArrayList<DataItem>();

	public FloorItem() {

	}

	/**
	 * Package-private, so FloorItemCreator in this package builds instances from parcels.
	 * readTypedList fills the data list that is already allocated.
	 */
	FloorItem(Parcel in) {
		this();
		title = in.readString();
		totalPages = in.readInt();
		sort = in.readInt();
		id = in.readString();
		in.readTypedList(data, DataItem.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeInt(totalPages);
		dest.writeInt(sort);
		dest.writeString(id);
		dest.writeTypedList(data);
	}

	public static final Parcelable.Creator<FloorItem> CREATOR = new FloorItemCreator();
}
