/*
 * Static bitmap helpers decode a file, either RGB_565 at full size or ARGB_4444 with a sample size
 * found by a bounds-only pass. They scale to an exact size or fit a box keeping the aspect ratio,
 * rotate by the EXIF orientation from readPictureDegree, crop to fill, mask to rounded corners or
 * an ellipse, and write a fitted copy as PNG beside the source. The scale, rotate and crop helpers
 * recycle the input once a different bitmap is produced, so a caller must use only the returned
 * bitmap afterwards. Most helpers catch exceptions and hand back the input, null or the unchanged
 * file name; ResizeImagewithwidth and resizeImagemaxandangle let them propagate.
 */
package com.base.hkw.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SdPicTran {

    /**
     * Returns the path of the written copy, which is the source name plus b (a.jpg becomes
     * a.jpgb), or the unchanged name when decoding, fitting or writing fails; the copy holds PNG
     * data whatever the name's extension.
     */
    public static String sdpictran(String filename,int maxwidth,int maxheight)
    {
        try {
            InputStream is = null;
            BitmapFactory.Options opt = null;
            opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inSampleSize = 1;

            is=new FileInputStream(filename);
            Bitmap bmp=BitmapFactory.decodeStream(is, null, opt);
            is.close();
            bmp=resizeImagemax(bmp,maxwidth,maxheight);
            // resizeImagemax returns null when the decode produced null, so the source path comes
            // back and nothing is written.
            if(bmp==null)
            {
                return filename;
            }
            FileOutputStream out = new FileOutputStream(filename+"b");
            //压缩bitmap到对应流
            bmp.compress(Bitmap.CompressFormat.PNG,100,out);
            out.close();
            filename=filename+"b";

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return filename;

    }
    public static Bitmap Bitmaptranangle(Bitmap bitmap,int angle)
    {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // createBitmap can return the source itself when the matrix changes nothing, as at
            // angle 0, so the input is recycled only when a different object comes back.
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (!resizedBitmap.equals(bitmap)) {
                bitmap.recycle();
            }
            return resizedBitmap;

        }catch (Exception e)
        {
            // On failure the input is returned untouched and not recycled.
            return bitmap;
        }


    }
    public static String sdpictranandangle(String filename,int maxwidth,int maxheight)
    {
        try {
            // The orientation is read from the source before the copy is written, and the rotation
            // is baked into the pixels of the copy.
            int angle = readPictureDegree(filename);
            InputStream is = null;
            BitmapFactory.Options opt = null;
            opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inSampleSize = 1;
            is=new FileInputStream(filename);
            Bitmap bmp=BitmapFactory.decodeStream(is, null, opt);
            is.close();
            // Unlike sdpictran there is no null check: a failed decode throws inside
            // resizeImagemaxandangle, the catch prints it and the original name is returned.
            bmp=resizeImagemaxandangle(bmp,maxwidth,maxheight,angle);
            FileOutputStream out = new FileOutputStream(filename+"b");
            //压缩bitmap到对应流
            bmp.compress(Bitmap.CompressFormat.PNG,100,out);
            out.close();
            filename=filename+"b";

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return filename;

    }

    public static Bitmap ResizeImagewithwidth(Bitmap BitmapOrg,float width)
    {
        int sw=BitmapOrg.getWidth();
        int sh=BitmapOrg.getHeight();
        // One factor for both axes keeps the aspect ratio: a 400-wide bitmap asked for width 200
        // scales by 0.5 each way. Width 0 gives factor 0, so the bitmap is not scaled.
        float cw=width/sw;
        Matrix matrix = new Matrix();
        if(cw!=0)
        {
            matrix.postScale(cw, cw);
        }
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0,
                sw , sh , matrix, true);
        if (!resizedBitmap.equals(BitmapOrg)) {
            BitmapOrg.recycle();
        }
        return resizedBitmap;
    }
    public static Bitmap resizeImagemaxandangle(Bitmap BitmapOrg,int width,int height,int angle)
    {
        int sw=BitmapOrg.getWidth();
        int sh=BitmapOrg.getHeight();
        int dw=sw;
        int dh=sh;
        // Only shrinks, so an image already inside the box keeps scale 1. Otherwise comparing
        // sh*width with sw*height picks the limiting side: for 800×600 into 400×400, 240000 is
        // below 320000, so dh becomes 240000/800 = 300 and the result is 400×300.
        if(dw>width||dh>height)
        {
            dw=width;
            dh=height;
            int crossh=sh* dw;
            int crossw=sw*dh;
            if(crossh>crossw)
            {
                dw=crossw/sh;
            }else if(crossh<crossw)
            {
                dh=crossh/sw;
            }

        }

        // calculate the scale
        float scaleWidth = ((float) dw) /sw;
        // Rotation is applied after the fit, so a 90 or 270 degree turn swaps the fitted sides:
        // the 400×300 example comes out 300×400.
        float scaleHeight = ((float) dh) / sh;

        // create a matrix object
        Matrix matrix = new Matrix();

        // A zero factor, from a box side of 0 or a truncated side of 0, skips scaling instead of
        // collapsing the bitmap.
        if(scaleWidth!=0&&scaleHeight!=0)
        {
            // resize the bit map
            matrix.postScale(scaleWidth, scaleHeight);
        }
        // rotate the Bitmap
        matrix.postRotate(angle);

        // recreate the new Bitmap and set it back
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0,
                sw , sh , matrix, true);
        if (!resizedBitmap.equals(BitmapOrg)) {
            BitmapOrg.recycle();
        }
        return resizedBitmap;
    }

    /**
     * Same fit as resizeImagemaxandangle without the rotation; any exception, such as from a null
     * input, returns null.
     */
    public static Bitmap resizeImagemax(Bitmap BitmapOrg,int width,int height)
    {
        Bitmap resizedBitmap=null;
        try {
            int sw=BitmapOrg.getWidth();
            int sh=BitmapOrg.getHeight();
            int dw=sw;
            int dh=sh;
            // For 600×1200 into 300×300, 1200*300 = 360000 exceeds 600*300 = 180000, so dw becomes
            // 180000/1200 = 150, giving 150×300.
            if(dw>width||dh>height)
            {
                dw=width;
                dh=height;
                int crossh=sh* dw;
                int crossw=sw*dh;
                if(crossh>crossw)
                {
                    dw=crossw/sh;
                }else if(crossh<crossw)
                {
                    dh=crossh/sw;
                }

            }

            // calculate the scale
            float scaleWidth = ((float) dw) /sw;
            float scaleHeight = ((float) dh) / sh;

            // create a matrix object
            Matrix matrix = new Matrix();

            if(scaleWidth!=0&&scaleHeight!=0)
            {
                // resize the bit map
                matrix.postScale(scaleWidth, scaleHeight);
            }

            // recreate the new Bitmap and set it back
            resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0,
                    sw , sh , matrix, true);
            if (!resizedBitmap.equals(BitmapOrg)) {
                BitmapOrg.recycle();
            }
        }catch (Exception e)
        {

        }

        return resizedBitmap;
    }

    /**
     * Stretches to exactly newWidth×newHeight without keeping the aspect ratio, then rotates, so
     * passing the bitmap's own size only rotates. A zero target skips scaling, and any exception
     * returns null.
     */
    public static Bitmap resizeImage(Bitmap bitmap, float newWidth, float newHeight,int angle) {
        Bitmap resizedBitmap=null;
        try {
            Bitmap BitmapOrg=bitmap;
            int width = BitmapOrg.getWidth();
            int height = BitmapOrg.getHeight();
            // calculate the scale
            float scaleWidth = newWidth / width;
            float scaleHeight = newHeight / height;

            // create a matrix object
            Matrix matrix = new Matrix();

            if(scaleWidth!=0&&scaleHeight!=0)
            {
                // resize the bit map
                matrix.postScale(scaleWidth, scaleHeight);
            }

            // rotate the Bitmap
            matrix.postRotate(angle);

            // recreate the new Bitmap and set it back
            resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0,
                  width , height , matrix, true);
            if (!resizedBitmap.equals(BitmapOrg)) {
                BitmapOrg.recycle();
            }
        }catch (Exception e)
        {

        }

        return resizedBitmap;
    }

    /**
     * Maps the EXIF rotate-90, 180 and 270 orientations to degrees; normal, flipped, transposed
     * and missing values give 0, and an unreadable file gives 0 after the error is printed.
     */
    public static int readPictureDegree(String path) {
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt("Orientation", 1);
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:

                    degree = 90;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:

                    degree = 180;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:

                    degree = 270;

                    break;

            }

        } catch (IOException e) {

            e.printStackTrace();

        }
        return degree;

    }

    /**
     * cornerRadius is a fraction of each side, so a 200×100 bitmap with 0.1 gets elliptical
     * corners of 20 by 10. The input is not recycled, and on failure the input itself is returned.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, float cornerRadius) {
        Bitmap output=null;
        try {
            // ARGB_8888 gives the output an alpha channel, so the cut corners stay transparent.
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            final float roundPx = bitmap.getWidth()*cornerRadius;
            final float roundPy = bitmap.getHeight()*cornerRadius;


            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPy, paint);

            // SRC_IN keeps source pixels only where the opaque rounded rectangle was drawn, so the
            // mask color never shows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }catch (Exception e)
        {
            output=bitmap;
        }

        return output;
    }

    public static Bitmap tocircle(Bitmap bitmap) {
        Bitmap output=null;
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            // Radii of half of each side draw an ellipse, a circle only for square input; the
            // integer halving rounds down, so width 201 gives radius 100.
            final float roundPx = bitmap.getWidth()/2;
            final float roundPy = bitmap.getHeight()/2;


            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPy, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }catch (Exception e)
        {
            output=bitmap;
        }

        return output;
    }
    /**
     * A bounds-only pass reads the size without pixels and a sampled decode cuts memory.
     * resizeImage then stretches to exactly Width×Height and applies the EXIF rotation. Any
     * failure returns null.
     */
    public static Bitmap GetSDBitmap(String pathString,float Width,float Height) {
        Bitmap bitmap=null;
        try {
            BitmapFactory.Options options=new BitmapFactory.Options(); options.inJustDecodeBounds
                    = true;
            BitmapFactory.decodeFile(pathString,options);
            int outWidth=options.outWidth;
            int outHeight=options.outHeight;
            // use the smaller of the width and height sampling ratios
            int imagesize=options.outWidth/(int)Width;
            // The first ratio uses integer division and the comparison a float one: for 1600×1200
            // into 400×400, 1600/400 = 4 and 1200/400 = 3.0 is smaller, so the sample size is 3. A
            // Width below 1 casts to 0 and the integer division throws, so null is returned.
            if(options.outHeight/Height<imagesize)
            {
                imagesize=options.outHeight/(int)Height;
            }
            // A source smaller than the target gives 0, which is raised to 1 so the full image is
            // decoded.
            if(imagesize<=0)
            {
                imagesize=1;
            }


            // The decoder rounds sample sizes down to a power of two, so 3 decodes 1600×1200 at
            // 800×600.
            options.inSampleSize=imagesize;

            // ARGB_4444 takes two bytes per pixel while keeping alpha.
            options.inPreferredConfig= Bitmap.Config.ARGB_4444;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            bitmap= BitmapFactory.decodeFile(pathString,options);
            int angle = SdPicTran.readPictureDegree(pathString);
            // A decode already at the target size with no rotation is returned as is.
            if(bitmap.getWidth()!=Width||bitmap.getHeight()!=Height||(angle!=0))
            {

                bitmap=SdPicTran.resizeImage(bitmap, Width, Height,angle);

            }

        } catch (Exception e) {
            e.printStackTrace();
            bitmap=null;
        }
        return bitmap;
    }


    /**
     * Same sampling as GetSDBitmap, but resizeImagemaxandangle fits the result inside the box
     * keeping the aspect ratio instead of stretching it.
     */
    public static Bitmap getSDBitmapmax(String pathString,float Width,float Height) {
        Bitmap bitmap=null;
        try {
            BitmapFactory.Options options=new BitmapFactory.Options(); options.inJustDecodeBounds
                    = true;
            BitmapFactory.decodeFile(pathString,options);
            int outWidth=options.outWidth;
            int outHeight=options.outHeight;
            // use the smaller of the width and height sampling ratios
            int imagesize=options.outWidth/(int)Width;
            if(options.outHeight/Height<imagesize)
            {
                imagesize=options.outHeight/(int)Height;
            }
            if(imagesize<=0)
            {
                imagesize=1;
            }


            options.inSampleSize=imagesize;

            options.inPreferredConfig= Bitmap.Config.ARGB_4444;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            bitmap= BitmapFactory.decodeFile(pathString,options);
            int angle = SdPicTran.readPictureDegree(pathString);
            // Any size other than an exact match goes through the fit, which only shrinks, so a
            // sampled image smaller than the box is not enlarged.
            if(bitmap.getWidth()!=Width||bitmap.getHeight()!=Height||(angle!=0))
            {

                bitmap=SdPicTran.resizeImagemaxandangle(bitmap, (int)Width, (int)Height,angle);

            }

        } catch (Exception e) {
            e.printStackTrace();
            bitmap=null;
        }
        return bitmap;
    }
    /**
     * Fills a width×height canvas by scaling with the larger of the two ratios and centering, so
     * the overflow on one axis is cropped.
     */
    public static Bitmap ResizeCutOutImage(Bitmap BitmapOrg,int width,int height) {

        Bitmap bitmap=null;
        try {
            bitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvastemp = new Canvas(bitmap);
            float sizew=((float)width)/BitmapOrg.getWidth();
            float sizeh=((float)height)/BitmapOrg.getHeight();
            float change=1;
            float dx=0;
            float dy=0;
            // For 800×600 into 200×200, sizew 0.25 is below sizeh 0.333, so the scale is 0.333,
            // the scaled width is 266 and dx = -(66)/2 = -33, trimming 33 pixels from each side.
            if(sizew>sizeh)
            {
                change=sizew;
                int newheight=(int)(BitmapOrg.getHeight()*change);
                // The subtraction and halving are integer arithmetic, so with an odd overflow such
                // as 67 the offset is 33 and the far side loses 34.
                dy=-(newheight-height)/2;
            }else {
                change=sizeh;
                int newwidth=(int)(BitmapOrg.getWidth()*change);
                dx=-(newwidth-width)/2;
            }
            Matrix matrix=new Matrix();
            if(change!=0)
            {
                matrix.postScale(change,change);
            }
            matrix.postTranslate(dx, dy);
            canvastemp.drawBitmap(BitmapOrg, matrix, new Paint());
            // The canvas bitmap is always a new object, so the input is recycled whenever drawing
            // succeeds; on failure the input itself is returned.
            if(!bitmap.equals(BitmapOrg))
            {
                BitmapOrg.recycle();
            }
        }catch (Exception e)
        {
            bitmap=BitmapOrg;
        }

        return bitmap;
    }

}
