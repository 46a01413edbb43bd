package com.alsavo.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageView extends ImageView {
    public DrawableImageView(Context context) {

        super(context);
    }

    private Bitmap toBitmap(Drawable drawable) {
        // Creates a blank bitmap of the drawable's intrinsic size without drawing the drawable
        // into it. createBitmap throws if either size is 0 or less.
        return drawable == null ? null : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The resource image is replaced by the bitmap from toBitmap.
        setImageBitmap(toBitmap(getDrawable()));
    }
}
