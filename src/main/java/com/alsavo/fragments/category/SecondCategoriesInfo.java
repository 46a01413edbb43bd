/*
 * Parcelable model of a second-level category, with the same scalar fields as SearchCategory but
 * no child list. The Parcel constructor reads the fields in the order writeToParcel writes them,
 * after the superclass's fields.
 */
package com.alsavo.fragments.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

/**
 * 二级分类实体类
 */
public class SecondCategoriesInfo extends B5MBaseItem {
    public String parent_id;
    public String name;
    public String icon;
    public String link;
    public String description;
    public String id;

    public SecondCategoriesInfo(){}

    protected SecondCategoriesInfo(Parcel in) {
        super(in);
        this.parent_id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.link = in.readString();
        this.description = in.readString();
        this.id = in.readString();
    }

    /**
     * SearchCategory's createTypedArrayList uses this creator to read each child entry back.
     */
    public static final Parcelable.Creator<SecondCategoriesInfo> CREATOR = new SecondCategoriesInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.parent_id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.link);
        dest.writeString(this.description);
        dest.writeString(this.id);
    }
}
