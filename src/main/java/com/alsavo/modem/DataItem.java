package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.common.model.BaseDataSet;

/**
 * One floor row of the home feed (FloorItem.data): its title, the page url shown in the row's
 * web view, and the "all" link with its label. html caches the page built from url; it is not
 * parcelled.
 */
public class DataItem extends BaseDataSet implements Parcelable {

	public String title;
	public String url;
	public String url_all;
	public String title_all;
	public String html;

	public DataItem() {
	}

	DataItem(Parcel in) {
		title = in.readString();
		url = in.readString();
		url_all = in.readString();
		title_all = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(url_all);
		dest.writeString(title_all);
	}

	public static final Creator<DataItem> CREATOR = new Creator<DataItem>() {
		@Override
		public DataItem createFromParcel(Parcel source) {
			return new DataItem(source);
		}

		@Override
		public DataItem[] newArray(int size) {
			return new DataItem[size];
		}
	};
}
