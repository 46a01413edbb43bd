/*
 * Product entry that can pass through an Android Parcel. writeToParcel writes the five strings and
 * then the int, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.common.model.BaseDataSet;

public class SpuItem extends BaseDataSet implements Parcelable{
	public String Picture;
	public String Price;
	public String Title;
	public String count;
	public String pid;
	public int type;
	
	public SpuItem() {
		
	}
	
	/**
	 * Each read must match writeToParcel field by field, so a new field has to go in the same
	 * position in both methods.
	 */
	protected SpuItem(Parcel in) {
		Picture = in.readString();
		Price = in.readString();
		Title = in.readString();
		count = in.readString();
		pid = in.readString();
		type=in.readInt();
	}

	public static final Creator<SpuItem> CREATOR = new Creator<SpuItem>() {
		@Override
		public SpuItem createFromParcel(Parcel in) {
			return new SpuItem(in);
		}

		@Override
		public SpuItem[] newArray(int size) {
			return new SpuItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Picture);
		dest.writeString(Price);
		dest.writeString(Title);
		dest.writeString(count);
		dest.writeString(pid);
		dest.writeInt(type);
	}
}
