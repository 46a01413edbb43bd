package com.alsavo.fragments.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unparcels SearchCategory through its Parcel constructor. It is exposed as
 * SearchCategory.CREATOR.
 */
final class SearchCategoryCreator implements Parcelable.Creator<SearchCategory> {
	public SearchCategory createFromParcel(Parcel in) {
		return new SearchCategory(in);
	}

	public SearchCategory[] newArray(int size) {
		return new SearchCategory[size];
	}
}
