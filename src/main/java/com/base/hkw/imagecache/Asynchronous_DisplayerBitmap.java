package com.base.hkw.imagecache;

import android.graphics.Bitmap;

/**
 * Posted to the UI thread. It sets the bitmap only while the view's tag still names this request.
 */
public class Asynchronous_DisplayerBitmap implements Runnable {

    Bitmap bitmap = null;
    Asynchronous_LoadImageInfo loadimageinfo = null;

    public Asynchronous_DisplayerBitmap(Bitmap b, Asynchronous_LoadImageInfo _loadimageinfo)
    {
        bitmap = b;
        loadimageinfo = _loadimageinfo;
    }

    public  boolean checkloadimage() {
        try {
            // The key has the form resid_filename_Width_Height. For example, 0, "a.jpg", 100 and
            // 80 give "0_a.jpg_100_80", and "0_a.jpg_cut100_80" for a cut load. A null view, a
            // null tag or a non-String tag gives false.
            String bmpkey = String.format(loadimageinfo.loadstyle == 1 ? "%s_%s_cut%d_%d" : "%s_%s_%d_%d",
                    loadimageinfo.resid, loadimageinfo.filename,
                    loadimageinfo.Width, loadimageinfo.Height);
            String tag = (String)loadimageinfo.view.getTag();
            if(tag.equals(bmpkey) == true)
            {
                return true;
            }
        }
        catch(Exception ex)
        {
            return false;
        }
        return false;
    }


    public void run() {
        try {
            if(checkloadimage()==true)
            {
                if(bitmap != null)
                    loadimageinfo.view.setImageBitmap(bitmap);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
