/*
 * Static helpers that resolve a request to a MemoryCache lookup, plain or cut, and can show the
 * result in an ImageView or crop it to a circle.
 */
package com.base.hkw.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alsavo.R;

public class ImageViewLoadImage {
    /**
     * A nonzero resid is looked up with an empty name. With resid 0, the names "error" and
     * "loading" map to built-in drawables and any other name is looked up as a file. A null cache
     * gives null; a null sdfile with resid 0 throws.
     */
    public static Bitmap getbitmapfromcache(MemoryCache cache,int resid, String sdfile, int Weight, int Height) {
        Bitmap ret = null;
        if (cache != null) {
            if (resid == 0) {
                if (sdfile.equals("error")==true) {
                    ret = cache.getbitmap(R.drawable.error,"", Weight, Height);
                }
                else
                if (sdfile.equals("loading")==true) {
                    ret = cache.getbitmap(R.drawable.loading,"", Weight, Height);
                }
                else
                    ret = cache.getbitmap(0,sdfile, Weight, Height);
            } else {
                ret = cache.getbitmap(resid,"", Weight, Height);
            }
        }
        return ret;
    }
    /**
     * Same resolution as getbitmapfromcache, but through the cache's cut lookup.
     */
    public static Bitmap getbitmapfromcache_cut(MemoryCache cache,int resid, String sdfile, int Weight, int Height) {
        Bitmap ret = null;
        if (cache != null) {
            if (resid == 0) {
                if (sdfile.equals("error")==true) {
                    ret = cache.getbitmap_cut(R.drawable.error,"", Weight, Height);
                }
                else
                if (sdfile.equals("loading")==true) {
                    ret = cache.getbitmap_cut(R.drawable.loading,"", Weight, Height);
                }
                else
                    ret = cache.getbitmap_cut(0,sdfile, Weight, Height);
            } else {
                ret = cache.getbitmap_cut(resid,"", Weight, Height);
            }
        }
        return ret;
    }

    public static void SetImageViewImage(ImageView view ,MemoryCache cache, int resid, String sdfile, int Weight, int Height, float scaling_x,float scaling_y) {
        if (view == null) {
            return;
        }
        // Scales, then truncates: Weight 100 with scaling_x 1.5 gives 150, and Height 80 with
        // scaling_y 0.5 gives 40.
        Weight = (int) (Weight * scaling_x);
        Height = (int) (Height * scaling_y);
        try {

            Bitmap image = getbitmapfromcache(cache,resid, sdfile, Weight, Height);
            // A missing bitmap leaves the view's current image in place.
            if (image == null) {
                return;
            }
            view.setImageBitmap(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Instance method; a null from the lookup is returned as is, skipping the circle transform.
     */
    public Bitmap getbitmapfromcachewithcircle(MemoryCache cache,int resid, String sdfile, int Weight, int Height)
    {
        Bitmap ret = getbitmapfromcache(cache,resid, sdfile, Weight, Height);
        if(ret==null) {
            return ret;
        }
        ret = ImageTransform.tocircle(ret);
        return ret;
    }
}
