/*
 * Rebuilds UMessage.Message objects from a Parcel through its Parcel constructor and allocates
 * all-null arrays of them, with each Parcelable.Creator method delegating to a public helper.
 */
package com.b5m.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator<UMessage.Message> {

    public UMessage.Message readMessage(Parcel source) {
        return new UMessage.Message(source);
    }

    public UMessage.Message[] newMessageArray(int size) {
        return new UMessage.Message[size];
    }

    @Override
    public UMessage.Message createFromParcel(Parcel source) {
        return readMessage(source);
    }

    @Override
    public UMessage.Message[] newArray(int size) {
        return newMessageArray(size);
    }


}
