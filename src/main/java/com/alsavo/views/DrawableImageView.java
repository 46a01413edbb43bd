/*
 * Image view that, when given a resource, redraws the resulting drawable into an ARGB_8888 bitmap
 * of its intrinsic size and shows that bitmap instead; the scroll and size overrides only pass
 * through to the superclass.
 */
package com.alsavo.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageView extends ImageView {
    public DrawableImageView(Context context) {

        super(context);
    }

    private Bitmap toBitmap(Drawable drawable) {
        // Creates a bitmap of the drawable's intrinsic size and draws the drawable
        // into it. createBitmap throws if either size is 0 or less.
        if (drawable == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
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
        // getDrawable returns the drawable the superclass just loaded; when none was loaded,
        // toBitmap gets null and returns null.
        setImageBitmap(toBitmap(getDrawable()));
    }
}
