/*
 * Parcelable creator for GoodsListAdapter.DividerItem: unparceling reads nothing from the parcel,
 * so each restored divider is a fresh empty item, and newArray hands off to a plain array
 * allocator.
 */
package com.alsavo.fragments.goodslist;

import android.os.Parcel;
import android.os.Parcelable;

final class DividerItemCreator implements Parcelable.Creator<GoodsListAdapter.DividerItem> {

    @Override
    public GoodsListAdapter.DividerItem createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public GoodsListAdapter.DividerItem[] newArray(int size) {
        return createItemArray(size);
    }

    /**
     * The parcel is ignored, so its read position does not move.
     */
    public GoodsListAdapter.DividerItem createItem(Parcel in) {
        return new GoodsListAdapter.DividerItem();
    }

    /**
     * Returns an array of nulls of the requested length, as Parcelable.Creator.newArray expects.
     */
    public GoodsListAdapter.DividerItem[] createItemArray(int size) {
        return new GoodsListAdapter.DividerItem[size];
    }
}
