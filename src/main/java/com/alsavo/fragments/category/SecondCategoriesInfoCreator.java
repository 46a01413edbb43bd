package com.alsavo.fragments.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unparcels SecondCategoriesInfo through its Parcel constructor. It is exposed as
 * SecondCategoriesInfo.CREATOR.
 */
final class SecondCategoriesInfoCreator implements Parcelable.Creator<SecondCategoriesInfo> {
    public SecondCategoriesInfo createFromParcel(Parcel in) {
        return new SecondCategoriesInfo(in);
    }

    public SecondCategoriesInfo[] newArray(int size) {
        return new SecondCategoriesInfo[size];
    }
}
