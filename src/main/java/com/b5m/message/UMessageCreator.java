/*
 * Does for UMessage what Parcelable.Creator requires: createFromParcel reads one through the
 * UMessage Parcel constructor, and newArray returns an all-null array, each through a public
 * helper.
 */
package com.b5m.message;

import android.os.Parcel;
import android.os.Parcelable;

final class UMessageCreator implements Parcelable.Creator<UMessage> {

    public UMessage readMessage(Parcel source) {
        return new UMessage(source);
    }

    public UMessage[] newMessageArray(int size) {
        return new UMessage[size];
    }

    @Override
    public UMessage createFromParcel(Parcel source) {
        return readMessage(source);
    }

    @Override
    public UMessage[] newArray(int size) {
        return newMessageArray(size);
    }
}
