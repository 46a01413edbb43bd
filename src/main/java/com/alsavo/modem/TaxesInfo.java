package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The import tax of a Korea item (KoreaDetailItem data "rate"): the expected tax, its explanation,
 * and whether the item carries such a tax (then the detail page shows the tax prompt).
 */
public class TaxesInfo implements Parcelable {
    private String rateprice;
    private String detail;
    private boolean containTaxes;

    public TaxesInfo() {
    }

    protected TaxesInfo(Parcel in) {
        rateprice = in.readString();
        detail = in.readString();
        containTaxes = in.readByte() != 0;
    }

    public String getRateprice() {
        return rateprice;
    }

    public void setRateprice(String rateprice) {
        this.rateprice = rateprice;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isContainTaxes() {
        return containTaxes;
    }

    public void setContainTaxes(boolean containTaxes) {
        this.containTaxes = containTaxes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rateprice);
        dest.writeString(detail);
        dest.writeByte((byte) (containTaxes ? 1 : 0));
    }

    public static final Creator<TaxesInfo> CREATOR = new Creator<TaxesInfo>() {
        @Override
        public TaxesInfo createFromParcel(Parcel in) {
            return new TaxesInfo(in);
        }

        @Override
        public TaxesInfo[] newArray(int size) {
            return new TaxesInfo[size];
        }
    };
}
