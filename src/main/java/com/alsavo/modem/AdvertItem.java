/*
 * Advertisement record with nine public String fields that can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor use the same field order,
 * from id through updatetime. CREATOR connects them for the framework.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.common.model.BaseDataSet;

public class AdvertItem extends BaseDataSet implements Parcelable {
    //    id 广告ID
//    app_type app类型
//    app_version app版本号
//    pic 图片地址
//    link 链接
//    updatetime 时间
    public String id;
    public String app_channel, app_type, app_version;
    public String show_type, pic, link, status, updatetime;

    public AdvertItem() {
    }

    /**
     * Reads must follow exactly the order of writeToParcel. Adding or moving a field means
     * changing both together, or every later field lands in the wrong slot.
     */
    protected AdvertItem(Parcel in) {
        this.id = in.readString();
        this.app_channel = in.readString();
        this.app_type = in.readString();
        this.app_version = in.readString();
        this.show_type = in.readString();
        this.pic = in.readString();
        this.link = in.readString();
        this.status = in.readString();
        this.updatetime = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Text form for logging; it lists every field except updatetime.
        return "AdvertItem{" +
                "id='" + id + '\'' +
                ", app_channel='" + app_channel + '\'' +
                ", app_type='" + app_type + '\'' +
                ", app_version='" + app_version + '\'' +
                ", show_type='" + show_type + '\'' +
                ", pic='" + pic + '\'' +
                ", link='" + link + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.app_channel);
        dest.writeString(this.app_type);
        dest.writeString(this.app_version);
        dest.writeString(this.show_type);
        dest.writeString(this.pic);
        dest.writeString(this.link);
        dest.writeString(this.status);
        dest.writeString(this.updatetime);
    }

    /**
     * Android rebuilds items from a Parcel through this static field, and the Parcelable contract
     * requires the name CREATOR.
     */
    public static final Parcelable.Creator<AdvertItem> CREATOR = new Parcelable.Creator<AdvertItem>() {
        @Override
        public AdvertItem createFromParcel(Parcel source) {
            return new AdvertItem(source);
        }

        @Override
        public AdvertItem[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new AdvertItem[size];
        }
    };
}
