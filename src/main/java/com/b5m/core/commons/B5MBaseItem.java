package com.b5m.core.commons;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the parcelable models. It has no fields of its own, so it writes and reads nothing.
 */
public class B5MBaseItem implements Parcelable {

    public B5MBaseItem() {
    }

    protected B5MBaseItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Loads the item's data; subclasses that fetch their data override it.
     */
    public void getDataFromNet() {
    }
}
