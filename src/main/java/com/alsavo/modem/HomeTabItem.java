/*
 * Describes one home-screen tab: images for the normal and selected states, a title, a url, a js
 * string, a numeric id and a tabId. It is written to a Parcel field by field. equals, hashCode and
 * toString all cover the same six fields and leave out the numeric id.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.common.model.BaseDataSet;

public class HomeTabItem extends BaseDataSet implements Parcelable {
	public String js;
	public String normal_img;
	public String select_img;
	public String title;
	public String url;
	public int id;
	public String tabId;

	public HomeTabItem() {

	}

	/**
	 * Public, unlike the other Parcel constructors here. It reads in the write order: images,
	 * title, id, url, js, tabId.
	 */
	public HomeTabItem(Parcel in) {
		normal_img = in.readString();
		select_img = in.readString();
		title = in.readString();
		id = in.readInt();
		url = in.readString();
		js = in.readString();
		tabId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(normal_img);
		dest.writeString(select_img);
		dest.writeString(title);
		dest.writeInt(id);
		dest.writeString(url);
		dest.writeString(js);
		dest.writeString(tabId);
	}

	public static final Parcelable.Creator<HomeTabItem> CREATOR = new HomeTabItemCreator();

	/**
	 * Two tabs that differ only in id are equal, and a null field matches only null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		HomeTabItem that = (HomeTabItem) o;

		if (tabId != null ? !tabId.equals(that.tabId) : that.tabId != null)
			return false;
		if (normal_img != null ? !normal_img.equals(that.normal_img) : that.normal_img != null)
			return false;
		if (select_img != null ? !select_img.equals(that.select_img) : that.select_img != null)
			return false;
		if (title != null ? !title.equals(that.title) : that.title != null)
			return false;
		if (url != null ? !url.equals(that.url) : that.url != null)
			return false;
		return !(js != null ? !js.equals(that.js) : that.js != null);

	}

	@Override
	public int hashCode() {
		int result = normal_img != null ? normal_img.hashCode() : 0;
		result = 31 * result + (select_img != null ? select_img.hashCode() : 0);
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (tabId != null ? tabId.hashCode() : 0);
		result = 31 * result + (url != null ? url.hashCode() : 0);
		result = 31 * result + (js != null ? js.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("HomeTabItem{");
		sb.append("normal_img='").append(normal_img).append('\'');
		sb.append(", select_img='").append(select_img).append('\'');
		sb.append(", title='").append(title).append('\'');
		sb.append(", tabId=").append(tabId);
		sb.append(", url='").append(url).append('\'');
		sb.append(", js='").append(js).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
