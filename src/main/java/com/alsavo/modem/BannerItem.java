/*
 * Banner record with eight public String fields, passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor share the field order from id through
 * create_time. Equality and hashing depend only on id and name, so two banners with the same id
 * and name but different links or images compare equal.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.common.model.BaseDataSet;

public class BannerItem extends BaseDataSet implements Parcelable {
    //    id 广告ID
//    category_id
//    name 名字
//    image_url 图片地址
//    link 链接
//    sequence 序列
//    status 状态
//    create_time

    public String id;
    public String category_id, name, image_url, link, sequence, status, create_time;

    public BannerItem() {
    }

    /**
     * Reads must follow the order of writeToParcel; reordering either one alone shifts every later
     * field.
     */
    BannerItem(Parcel in) {
        this.id = in.readString();
        this.category_id = in.readString();
        this.name = in.readString();
        this.image_url = in.readString();
        this.link = in.readString();
        this.sequence = in.readString();
        this.status = in.readString();
        this.create_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        BannerItem that = (BannerItem) o;

        // Null-safe comparisons: two null ids, or two null names, count as equal.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31 * hash(id) + hash(name), with a null field counting as 0, and uses the same
        // two fields as equals. Example: both fields null gives 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.category_id);
        dest.writeString(this.name);
        dest.writeString(this.image_url);
        dest.writeString(this.link);
        dest.writeString(this.sequence);
        dest.writeString(this.status);
        dest.writeString(this.create_time);
    }

    /**
     * Android rebuilds a BannerItem from a Parcel through this field.
     */
    public static final Creator<BannerItem> CREATOR = new Creator<BannerItem>() {
        @Override
        public BannerItem createFromParcel(Parcel source) {
            return new BannerItem(source);
        }

        @Override
        public BannerItem[] newArray(int size) {
            return new BannerItem[size];
        }
    };
}
