/*
 * Background task that fetches one requested bitmap from a MemoryCache and hands it to the UI
 * thread, but only while the target view's tag still equals the request key. The tag is checked
 * both before and after the fetch, since the view may have been retagged for another image in the
 * meantime.
 */
package com.base.hkw.imagecache;

import android.app.Activity;
import android.graphics.Bitmap;

public class Asynchronous_Runnable implements Runnable {

    Asynchronous_LoadImageInfo loadimageinfo = null;
    MemoryCache cache = null;

    public Asynchronous_Runnable(Asynchronous_LoadImageInfo _loadimageinfo,MemoryCache _cache)
    {
        loadimageinfo = _loadimageinfo;
        cache = _cache;
    }
    /**
     * Any exception here, such as a null view or tag, is printed and counts as a mismatch.
     */
    public  boolean checkloadimage() {
        boolean ret = false;
        try {
            String bmpkey = String.format(loadimageinfo.loadstyle == 1 ? "%s_%s_cut%d_%d" : "%s_%s_%d_%d",
                    loadimageinfo.resid, loadimageinfo.filename,
                    loadimageinfo.Width, loadimageinfo.Height);
            String tag = (String)loadimageinfo.view.getTag();
            if(tag.equals(bmpkey) == true)
            {
                ret = true;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            ret = false;
        }
        return ret;
    }

    @Override
    public void run() {
        if(checkloadimage()==false)
        {
            return;
        }
        // Style 0 uses the plain cache lookup; any other style uses the cut lookup.
        Bitmap image = null;
        //缓存中获得bitmap
        if(loadimageinfo.loadstyle==0)
        {
            image = ImageViewLoadImage.getbitmapfromcache(cache,loadimageinfo.resid,loadimageinfo.filename,loadimageinfo.Width,loadimageinfo.Height);
        }
        else
        {
            image = ImageViewLoadImage.getbitmapfromcache_cut(cache,loadimageinfo.resid,loadimageinfo.filename,loadimageinfo.Width,loadimageinfo.Height);
        }
        if (image == null) {
            return;
        }
        if (checkloadimage()==false) {
            return;
        }
        Asynchronous_DisplayerBitmap bs = new Asynchronous_DisplayerBitmap(image,loadimageinfo);
        // The view's context must be an Activity; a ClassCastException here is not caught.
        Activity activity = (Activity) loadimageinfo.view.getContext();
        activity.runOnUiThread(bs);
    }
}
