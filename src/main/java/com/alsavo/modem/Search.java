package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.common.model.BaseDataSet;

import java.io.Serializable;

/**
 * The app config's search entry: the result page url (the keyword is appended) and the search
 * bar's image.
 */
public class Search extends BaseDataSet implements Parcelable, Serializable {

	public String url;
	public String img;

	public Search() {
	}

	Search(Parcel in) {
		url = in.readString();
		img = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(img);
	}

	public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
		@Override
		public Search createFromParcel(Parcel source) {
			return new Search(source);
		}

		@Override
		public Search[] newArray(int size) {
			return new Search[size];
		}
	};
}
