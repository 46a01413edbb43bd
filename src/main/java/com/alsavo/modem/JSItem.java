/*
 * Pairs a key with a list of script strings and can be written to a Parcel or serialized. Two
 * items are equal exactly when their keys are equal, whatever their lists hold.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.common.model.BaseDataSet;

import java.io.Serializable;
import java.util.ArrayList;

public class JSItem extends BaseDataSet implements Parcelable,Serializable {

	public String key;
	public ArrayList<String> js;
	

	public JSItem() {

	}

	JSItem(Parcel in) {

		key = in.readString();
		// The list goes out through writeSerializable and comes back through an unchecked cast, so
		// the stored object must be an ArrayList of String.
		js = (ArrayList<String>) in.readSerializable();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if(this == o){
			return true;
		}
		
		if(o == null || getClass() != o.getClass()){
			return false;
		}
		
		JSItem jsItem = (JSItem) o;
		return !(key != null ? !key.equals(jsItem.key) : jsItem.key != null);

	}

	@Override
	public int hashCode() {
		return key != null ? key.hashCode() : 0;

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeSerializable(js);
	}

	public static final Parcelable.Creator<JSItem> CREATOR = new JSItemCreator();
}
