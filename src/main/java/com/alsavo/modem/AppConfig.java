/*
 * Application configuration: search settings, home tabs, JS items, detail-page rules, redirect
 * rules and avatar strings. The class is both Parcelable and Serializable. The parcel form writes
 * and reads search, tabs, scabtup, b5t and avatar, in that order. The nested RedirectEntity holds
 * a host, a set of regex strings and a target for each redirect rule.
 */
package com.alsavo.modem;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.common.model.BaseDataSet;
import com.b5m.core.modem.DetailRegex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppConfig extends BaseDataSet implements Parcelable, Serializable {

    public Search search;

    public ArrayList<HomeTabItem> tabs;

    public String scabtup;
    public ArrayList<JSItem> b5t;
    public List<DetailRegex> detailRegex;
    public List<RedirectEntity> redirect;
    public String[] avatar;

    public AppConfig() {
        super();
    }

    AppConfig(Parcel in) {
        super();
        // Search is read as a nested Parcelable using its own class loader, matching
        // writeParcelable in writeToParcel.
        this.search = in.readParcelable(Search.class.getClassLoader());
        // tabs and b5t pass through Java serialization inside the parcel, so their element types
        // must be Serializable for writeSerializable to succeed.
        this.tabs = (ArrayList<HomeTabItem>) in.readSerializable();
        this.scabtup = in.readString();
        this.b5t = (ArrayList<JSItem>) in.readSerializable();
        // createStringArray pairs with writeStringArray; an array written as null comes back null.
        this.avatar = in.createStringArray();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.search, flags);
        dest.writeSerializable(this.tabs);
        dest.writeString(this.scabtup);
        dest.writeSerializable(this.b5t);
        dest.writeStringArray(this.avatar);
    }

    /**
     * A non-static inner class, so building one in code needs an enclosing AppConfig instance. The
     * ParcelCreator lint check is suppressed because the class declares no CREATOR.
     */
    @SuppressLint("ParcelCreator")
    public class RedirectEntity extends BaseDataSet {

        /**
         * host, regex and target are public and also have getters and setters, and both routes
         * reach the same fields.
         */
        public String host;
        public String[] regex;
        public String target;

        public String getHost() {
            return host;
        }

        public String[] getRegex() {
            return regex;
        }

        public String getTarget() {
            return target;
        }


        public void setHost(String host) {
            this.host = host;
        }

        public void setRegex(String[] regex) {
            this.regex = regex;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }


    /**
     * Android rebuilds an AppConfig from a Parcel through this field, using the package-private
     * Parcel constructor.
     */
    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel source) {
            return new AppConfig(source);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };
}
