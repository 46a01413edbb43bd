/*
 * Parcelable model of a top-level category: id, parent id, display text, icon, link, and a list of
 * SecondCategoriesInfo children. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, after the superclass's own fields, so the two must change together.
 */
package com.alsavo.fragments.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

import java.util.List;

/**
 * 搜索主页面分类栏目
 */
public class SearchCategory extends B5MBaseItem {

	public List<SecondCategoriesInfo> data;
	public String parent_id;
	public String name;
	public String icon;
	public String link;
	public String description;
	public String id;

	public SearchCategory() {
	}

	protected SearchCategory(Parcel in) {
		super(in);
		// Pairs with writeTypedList below and rebuilds each child through
		// SecondCategoriesInfo.CREATOR. A list written as null reads back as null.
		this.data = in.createTypedArrayList(SecondCategoriesInfo.CREATOR);
		this.parent_id = in.readString();
		this.name = in.readString();
		this.icon = in.readString();
		this.link = in.readString();
		this.description = in.readString();
		this.id = in.readString();
	}

	public static final Parcelable.Creator<SearchCategory> CREATOR = new SearchCategoryCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(data);
		dest.writeString(this.parent_id);
		dest.writeString(this.name);
		dest.writeString(this.icon);
		dest.writeString(this.link);
		dest.writeString(this.description);
		dest.writeString(this.id);
	}
}
