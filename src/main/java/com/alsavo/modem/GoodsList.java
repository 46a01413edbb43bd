/*
 * One product in a goods listing, written to a Parcel as a flat sequence of strings so it can be
 * passed between Android components. GoodsListCreator serves as its CREATOR.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.common.model.BaseDataSet;

public class GoodsList extends BaseDataSet implements Parcelable {
	public String OriginalUrl;
	public String DOCID;
	public String Price;
	public String Picture;
	public String Title;
	public String good_source_img;
	public String Source;
	public String OriginalPicture;
	public String SalesAmount;
	public String korea_attribute_text;
	public String show_url;
	public int type;

	public GoodsList() {

	}

	/**
	 * Reads in exactly the order writeToParcel writes, not the declaration order:
	 * korea_attribute_text sits between good_source_img and Source. Moving one read without the
	 * matching write shifts every later value into the wrong field.
	 */
	protected GoodsList(Parcel in) {
		OriginalUrl = in.readString();
		DOCID = in.readString();
		Price = in.readString();
		Picture = in.readString();
		Title = in.readString();
		good_source_img = in.readString();
		korea_attribute_text = in.readString();
		Source = in.readString();
		OriginalPicture = in.readString();
		SalesAmount = in.readString();
		show_url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(OriginalUrl);
		dest.writeString(DOCID);
		dest.writeString(Price);
		dest.writeString(Picture);
		dest.writeString(Title);
		dest.writeString(good_source_img);
		dest.writeString(korea_attribute_text);
		dest.writeString(Source);
		dest.writeString(OriginalPicture);
		dest.writeString(SalesAmount);
		dest.writeString(show_url);
	}

	public static final Parcelable.Creator<GoodsList> CREATOR = new GoodsListCreator();
}
