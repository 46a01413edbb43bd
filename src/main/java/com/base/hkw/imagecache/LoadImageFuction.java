/*
 * Decodes bitmaps at a requested size from one of three sources: an app resource when resid is
 * positive, an asset when the path starts with "#assets#", or otherwise a file path. Each private
 * decoder first does a bounds-only pass to read the full dimensions, picks an integer sample size
 * from them, then decodes for real. The public loaders then resize, crop or rotate the result
 * through ImageTransform. Exceptions inside the private decoders are printed and yield null.
 */
package com.base.hkw.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class LoadImageFuction {

    /**
     * Sample size is the smaller of the integer width and height ratios, at least 1. For example,
     * a 1000x600 file for 200x200 gives min(5, 3) = 3, about 333x200, and the decoder may round
     * the sample size down to a power of two. A Width or Height of 0 divides by zero, which is
     * caught and returns null.
     */
    private static Bitmap GetBitmapFromSD(String pathString,int Width,int Height) {
        Bitmap bitmap = null;
        try {
            int inSampleSize = 1;
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            // Only outWidth and outHeight are filled in here, and bitmap stays null. An unreadable
            // file leaves them at -1, so the ratios clamp to 1 and the second decode returns null.
            bitmap = BitmapFactory.decodeFile(pathString, newOpts);
            inSampleSize = newOpts.outWidth / Width;
            if (newOpts.outHeight / Height < inSampleSize) {
                inSampleSize = newOpts.outHeight / Height;
            }
            if (inSampleSize <= 0) {
                inSampleSize = 1;
            }
            newOpts.inSampleSize = inSampleSize;
            newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            newOpts.inJustDecodeBounds = false;
            newOpts.inPurgeable = true;
            newOpts.inInputShareable = true;

            bitmap = BitmapFactory.decodeFile(pathString, newOpts);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Same two-pass sizing as GetBitmapFromSD, but reading the packaged resource by id.
     */
    private static Bitmap GetBitmapFromResource(Context context,int resid,int Width,int Height) {
        Bitmap bitmap = null;
        try {
            int inSampleSize = 1;
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeResource(context.getResources(),resid, newOpts);
            inSampleSize = newOpts.outWidth / Width;
            if (newOpts.outHeight / Height < inSampleSize) {
                inSampleSize = newOpts.outHeight / Height;
            }
            if (inSampleSize <= 0) {
                inSampleSize = 1;
            }
            newOpts.inSampleSize = inSampleSize;
            newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            newOpts.inJustDecodeBounds = false;
            newOpts.inPurgeable = true;
            newOpts.inInputShareable = true;
            bitmap = BitmapFactory.decodeResource(context.getResources(),resid, newOpts);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    private static Bitmap GetBitmapFromAssets(Context context,String  AssetsFileName,int Width,int Height) {
        Bitmap bitmap = null;
        try {
            int inSampleSize = 1;
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            // The bounds pass consumes its stream, so the asset is opened a second time for the
            // real decode; each stream is closed in its own finally.
            InputStream boundsStream = context.getAssets().open(AssetsFileName);
            try {
                BitmapFactory.decodeStream(boundsStream, null, newOpts);
            } finally {
                boundsStream.close();
            }
            inSampleSize = newOpts.outWidth / Width;
            if (newOpts.outHeight / Height < inSampleSize) {
                inSampleSize = newOpts.outHeight / Height;
            }
            if (inSampleSize <= 0) {
                inSampleSize = 1;
            }
            newOpts.inSampleSize = inSampleSize;
            newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            newOpts.inJustDecodeBounds = false;
            newOpts.inPurgeable = true;
            newOpts.inInputShareable = true;
            InputStream imageStream = context.getResources().getAssets().open(AssetsFileName);
            try {
                bitmap = BitmapFactory.decodeStream(imageStream, null, newOpts);
            } finally {
                imageStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public static Bitmap LoadBitmap(Context context,int resid, String pathString,int Width,int Height)
    {
        Bitmap ret =null;
        // A resid of 0 or less selects the path branch, so pathString must then be non-null.
        if (resid > 0) {
            ret = GetBitmapFromResource(context,resid, Width, Height);
            ret = ImageTransform.resizeImage(ret, Width, Height,0); //resize the image
        } else {
            if(pathString.indexOf("#assets#")==0)
            {
                // Strips the marker to get the asset-relative name: "#assets#img/a.png" becomes
                // "img/a.png".
                pathString = pathString.replace("#assets#","");
                ret = GetBitmapFromAssets(context,pathString, Width, Height);
                ret = ImageTransform.resizeImage(ret, Width, Height,0); //resize the image
            }
            else
            {
                ret = GetBitmapFromSD(pathString, Width, Height);
                // Only file images get an orientation angle from readPictureDegree; resources and
                // assets pass 0 to resizeImage.
                int degree = ImageTransform.readPictureDegree(pathString);
                ret = ImageTransform.resizeImage(ret, Width, Height,degree); //resize the image
            }
        }
        return ret;
    }

    /**
     * Like LoadBitmap, but shapes the result with ResizeCutOutImage instead of resizeImage.
     */
    public static Bitmap LoadBitmap_cut(Context context,int resid, String pathString,int Width,int Height) {
        Bitmap ret =null;
        if (resid > 0) {
            ret = GetBitmapFromResource(context,resid, Width, Height);
            ret = ImageTransform.ResizeCutOutImage(ret,Width,Height); //resize the image
        } else {
            if(pathString.indexOf("#assets#")==0)
            {
                pathString = pathString.replace("#assets#","");
                ret = GetBitmapFromAssets(context,pathString, Width, Height);
                ret = ImageTransform.ResizeCutOutImage(ret,Width,Height); //resize the image
            }
            else
            {
                // Files are cropped to the target first, then passed through resizeImage with the
                // angle only when it is nonzero, so unrotated images skip that second pass.
                ret = GetBitmapFromSD(pathString, Width, Height);
                int degree = ImageTransform.readPictureDegree(pathString);
                ret = ImageTransform.ResizeCutOutImage(ret,Width,Height); //resize the image
                if(degree!=0)
                {
                    ret = ImageTransform.resizeImage(ret, Width, Height,degree); //resize the image
                }


            }
        }
        return ret;
    }
    public static Bitmap LoadBitmap_limitheight(Context context,int resid, String pathString,int Height)
    {
        Bitmap ret =null;
        if (resid > 0) {
            // A width of 1 makes the width ratio equal the full width, so the height ratio usually
            // sets the sample: 800x1200 for Height 300 gives min(800, 4) = 4.
            ret = GetBitmapFromResource(context,resid, 1, Height);
            ret = ImageTransform.resizeImage_limitheight(ret, Height,0); //resize the image
        } else {
            if(pathString.indexOf("#assets#")==0)
            {
                pathString = pathString.replace("#assets#","");
                ret = GetBitmapFromAssets(context,pathString, 1, Height);
                ret = ImageTransform.resizeImage_limitheight(ret, Height,0); //resize the image
            }
            else
            {
                ret = GetBitmapFromSD(pathString, 1, Height);
                int degree = ImageTransform.readPictureDegree(pathString);
                ret = ImageTransform.resizeImage_limitheight(ret, Height,degree); //resize the image
            }
        }
        return ret;
    }
}
