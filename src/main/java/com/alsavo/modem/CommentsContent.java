/*
 * Carries a comment page's niceRate, total and list of Comments, and can be written to a Parcel
 * and rebuilt from one through CREATOR.
 */
package com.alsavo.modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.b5m.core.commons.B5MBaseItem;

import java.io.Serializable;
import java.util.List;

public class CommentsContent extends B5MBaseItem implements Serializable {

    public static final Parcelable.Creator<CommentsContent> CREATOR = new Parcelable.Creator<CommentsContent>() {
        @Override
        public CommentsContent createFromParcel(Parcel source) {
            return new CommentsContent(source);
        }

        @Override
        public CommentsContent[] newArray(int size) {
            return new CommentsContent[size];
        }
    };
    public int niceRate;
    public int total;
    public List<Comments> list;

    public CommentsContent() {

    }

    /**
     * Reads must follow the order of writeToParcel: base fields first, then niceRate, total and
     * the list; changing one side without the other misreads the data.
     */
    protected CommentsContent(Parcel in) {
        super(in);
        this.niceRate = in.readInt();
        this.total = in.readInt();
        this.list = in.createTypedArrayList(Comments.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.niceRate);
        dest.writeInt(this.total);
        // writeTypedList pairs with createTypedArrayList, which uses Comments.CREATOR.
        dest.writeTypedList(list);
    }
}
