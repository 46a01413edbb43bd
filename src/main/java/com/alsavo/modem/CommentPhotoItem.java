/*
 * Item in a photo list that is either a take-photo entry carrying a drawable resource id or a
 * preview entry carrying an image path; the constructor used sets the type.
 */
package com.alsavo.modem;

import com.b5m.core.commons.B5MBaseItem;

public class CommentPhotoItem extends B5MBaseItem {
    public final static int TYPE_TAKE_PHOTO = 0;
    public final static int TYPE_PREVIEW_PHOTO = 1;
    /**
     * The number of item types defined above, 0 and 1.
     */
    public final static int TYPE_COUNT = 2;
    int itemType;

    String imgPath;

    int imgResId;


    public CommentPhotoItem(int resId) {
        this.imgResId = resId;
        this.itemType = TYPE_TAKE_PHOTO;
    }

    public CommentPhotoItem(String path) {
        this.imgPath = path;
        this.itemType = TYPE_PREVIEW_PHOTO;
    }

    public String getImgPath() {
        return imgPath;
    }


    public int getImgResId() {
        return imgResId;
    }


    public int getItemType() {
        return itemType;
    }


    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }


    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }


    /**
     * Changing the type does not clear the value of the other field.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


}
