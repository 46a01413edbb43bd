/*
 * Keeps decoded bitmaps in an access-ordered map whose byte budget is a tenth of the heap, capped
 * at StaticMaxlimit. On a miss, each bitmap is loaded from a resource, an asset, a file or the
 * LoadImageFuction helpers, falling back to the error drawable. The getbitmap family builds a
 * string key from the source and target size, checks get, loads on a miss and calls put only after
 * a successful load. The asynchronous setters tag the ImageView with the same kind of key and show
 * the initpic placeholder. They then hand an Asynchronous_LoadImageInfo to a ten-thread pool, or
 * park it in waitshowlist while lock() is in effect until unlock() submits it. The map, size,
 * loadlock and waitshowlist are read and written while holding this object's monitor.
 */
package com.base.hkw.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.alsavo.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MemoryCache {
    private static final String TAG = "MemoryCache";
    /**
     * Access order means get() moves an entry to the end, so checkSize, which walks from the
     * front, drops the bitmaps read or written longest ago first; containsKey does not reorder.
     */
    private Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));//Last argument true for LRU ordering
    /**
     * Sum of getSizeInBytes over the cached bitmaps. put and checkSize adjust it; clear() resets
     * it to 0.
     */
    private long size = 0;//current allocated size
    /**
     * Upper bound applied by setLimit whatever the heap size.
     */
    private long StaticMaxlimit=15728640;
    /**
     * The constructor always replaces this initial value through setLimit.
     */
    private long limit = 1000000;//max memory 1mb
    private Context context;
    private ExecutorService executorService;
    /**
     * While true, asynchronous requests are parked in waitshowlist instead of being submitted.
     */
    boolean loadlock=false;
    /**
     * Pending requests keyed by the view's hashCode string, so a newer request for the same view
     * replaces the older one and unlock() submits at most one per view.
     */
    private HashMap<String, Asynchronous_LoadImageInfo>waitshowlist=new HashMap<>();
    public MemoryCache(Context fathercontext) {
        // use a tenth of the available heap size
        setLimit(Runtime.getRuntime().maxMemory() / 10);
        context=fathercontext;
        // Up to ten Asynchronous_Runnable tasks run at once; further submissions wait in the
        // pool's queue.
        executorService = Executors.newFixedThreadPool(10);
    }

    private void setLimit(long new_limit) {
        limit = new_limit;
        if(limit>StaticMaxlimit)
        {
            limit=StaticMaxlimit;
        }

        Log.i(TAG, "MemoryCache will use up to " + limit / 1024. / 1024. + "MB");
    }

    public boolean checklock()
    {
        synchronized(this)
        {
            return loadlock;

        }
    }
    public void lock()
    {
        synchronized (this){
            loadlock=true;
        }

    }
    public void unlock()
    {
        synchronized (this){
            loadlock=false;
            // This runs under the same monitor as the queuing code in the setters, so no request
            // can be added between the submit loop and the clear() below and then be lost.
            Collection<Asynchronous_LoadImageInfo> con=waitshowlist.values();
            for(Asynchronous_LoadImageInfo info:con)
            {
                Asynchronous_Runnable run=new Asynchronous_Runnable(info,this);
                executorService.submit(run);
            }
            // Emptying the queue after submitting keeps a later unlock() from submitting the same
            // requests again.
            waitshowlist.clear();
        }

    }
    public Bitmap get(String id){
        synchronized (this){
            try{
                // Both lookups run under the lock, so no put or eviction can remove the entry
                // between them; a miss returns null.
                if(!cache.containsKey(id))
                    return null;
                return cache.get(id);
            }catch(NullPointerException ex){
                return null;
            }
        }
    }
    public void put(String id, Bitmap bitmap){
        synchronized (this){
            try{
                // Eviction runs before the insert, so the new bitmap may leave size above limit
                // until the next put trims it. With limit 15 MB and size 14 MB, putting a 4 MB
                // bitmap leaves 18 MB; the following put evicts from the oldest end down to 7.5 MB
                // or less.
                checkSize();
                // Replacing a key first subtracts the old bitmap's bytes, so size counts each key
                // once.
                if(cache.containsKey(id))
                    size-=getSizeInBytes(cache.get(id));
                cache.put(id, bitmap);
                size+=getSizeInBytes(bitmap);
            }catch(Throwable th){
                th.printStackTrace();
            }
        }

    }

    /**
     * The caller must hold this object's monitor, as put does. Once over limit it evicts down to
     * half the limit, not just below it, so several following puts skip eviction.
     */
    private void checkSize() {
        if(size>limit){
            Iterator<Map.Entry<String, Bitmap>> iter=cache.entrySet().iterator();//least recently accessed item will be the first one iterated
            while(iter.hasNext()){
                Map.Entry<String, Bitmap> entry=iter.next();
                size-=getSizeInBytes(entry.getValue());
                iter.remove();
                System.gc();
                if(size<=limit/2)
                    break;
            }

        }
    }

    public void clear() {
        synchronized (this){
            cache.clear();
            size=0;
        }
    }

    /**
     * Counts row stride times height: a 100×100 RGB_565 bitmap has 200 row bytes, so it counts as
     * 20000. Null counts as 0.
     */
    long getSizeInBytes(Bitmap bitmap) {
        if(bitmap == null)
            return 0;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public Bitmap getbitmapmax(int resid,String sdfilename,int MaxWeight,int maxHeight)
    {
        Bitmap bmp=null;
        // Example key: resid 0, file /sdcard/a.jpg and a 300×200 box give
        // 0_/sdcard/a.jpgmax300_200.
        String bmpkey= String.format("%s_%smax%d_%d",resid,sdfilename,MaxWeight,maxHeight);
        bmp=get(bmpkey);
        try{

            if(bmp==null)
            {
                InputStream is = null;
                BitmapFactory.Options opt = null;
                opt = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel and drops alpha, halving the cache cost
                // compared with ARGB_8888.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                opt.inSampleSize = 1;
                // Source order: a positive resource id wins, then an empty file name means the
                // error drawable, then a name starting with #assets# is opened from the assets
                // with the marker removed, and otherwise the name is a file path.
                if(resid>0 )
                {
                    is=context.getResources().openRawResource(resid);
                    try {
                        bmp=BitmapFactory.decodeStream(is, null, opt);
                        bmp=SdPicTran.resizeImagemax(bmp,MaxWeight,maxHeight);
                        put(bmpkey,bmp);
                    } finally {
                        is.close();
                    }
                }else {
                    if(sdfilename.length()==0)
                    {
                        is=context.getResources().openRawResource(R.drawable.error);
                        try {
                            bmp=BitmapFactory.decodeStream(is, null, opt);
                            bmp=SdPicTran.resizeImagemax(bmp,MaxWeight,maxHeight);
                            put(bmpkey,bmp);
                        } finally {
                            is.close();
                        }
                    }else {
                        try{

                            if(sdfilename.indexOf("#assets#")==0)
                            {
                                try {
                                    is = context.getResources().getAssets().open(sdfilename.replace("#assets#",""));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                is = new FileInputStream(sdfilename);
                            }
                            bmp=BitmapFactory.decodeStream(is, null, opt);
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Only the asset and file branch applies EXIF rotation: resizeImage
                            // with the bitmap's own size scales by 1 and only rotates, then
                            // resizeImagemax fits the box.
                            int angle = SdPicTran.readPictureDegree(sdfilename);
                            bmp=SdPicTran.resizeImage(bmp, bmp.getWidth(), bmp.getHeight(), angle);
                            bmp=SdPicTran.resizeImagemax(bmp,MaxWeight,maxHeight);
                            put(bmpkey,bmp);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            is=context.getResources().openRawResource(R.drawable.error);
                            bmp=BitmapFactory.decodeStream(is, null, opt);
                        }
                    }
                }
                is.close();

            }

        }catch (Exception e)
        {
            e.printStackTrace();
            BitmapFactory.Options opt = null;
            opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inSampleSize = 1;
            InputStream is=context.getResources().openRawResource(R.drawable.error);
            try {
                bmp=BitmapFactory.decodeStream(is, null, opt);
            } finally {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return bmp;

    }

    public Bitmap getbitmap(int resid,String sdfilename,int Width,int Height)
    {
        Bitmap bmp=null;
        // This key format matches the one SetImageViewImage_Asynchronous builds from its scaled
        // size, so a bitmap cached here with those dimensions is found there without a new load.
        String bmpkey= String.format("%s_%s_%d_%d",resid,sdfilename,Width,Height);
        bmp=get(bmpkey);
        try{

            if(bmp==null)
            {
                bmp= LoadImageFuction.LoadBitmap(context,resid,sdfilename,Width,Height);
                // A null load is replaced by the error drawable at the requested size but not
                // cached, so the source is retried on every call.
                if(bmp!=null)
                {
                    put(bmpkey,bmp);
                }else {
                    bmp=LoadImageFuction.LoadBitmap(context,R.drawable.error,"",Width,Height);
                }
            }

        }catch (Exception e)
        {
            bmp=LoadImageFuction.LoadBitmap(context,R.drawable.error,"",Width,Height);
        }
        return bmp;

    }

    /**
     * The "cut" marker keeps this key apart from getbitmap's, so the two methods never share a
     * cache entry.
     */
    public Bitmap getbitmap_cut(int resid,String sdfilename,int Width,int Height)
    {
        Bitmap bmp=null;
        // Null or failing loads fall back to the error drawable through the same cut loader and
        // are not cached.
        String bmpkey= String.format("%s_%s_cut%d_%d",resid,sdfilename,Width,Height);
        bmp=get(bmpkey);
        try{

            if(bmp==null)
            {
                bmp= LoadImageFuction.LoadBitmap_cut(context,resid,sdfilename,Width,Height);
                if(bmp!=null)
                {
                    put(bmpkey,bmp);
                }else {
                    bmp=LoadImageFuction.LoadBitmap_cut(context,R.drawable.error,"",Width,Height);
                }
            }

        }catch (Exception e)
        {

            bmp=LoadImageFuction.LoadBitmap_cut(context,R.drawable.error,"",Width,Height);
        }
        return bmp;

    }

    public Bitmap getbitmap_limitheight(int resid,String sdfilename,int Height)
    {
        Bitmap bmp=null;
        // The width slot is always 1, so this key has the same form as getbitmap's with Width 1.
        String bmpkey= String.format("%s_%s_%d_%d",resid,sdfilename,1,Height);
        bmp=get(bmpkey);
        try{

            if(bmp==null)
            {
                bmp= LoadImageFuction.LoadBitmap_limitheight(context,resid,sdfilename,Height);
                if(bmp!=null)
                {
                    put(bmpkey,bmp);
                }else {
                    bmp=LoadImageFuction.LoadBitmap_limitheight(context,R.drawable.error,"",Height);
                }
            }

        }catch (Exception e)
        {

            bmp=LoadImageFuction.LoadBitmap_limitheight(context,R.drawable.error,"",Height);
        }
        return bmp;

    }


    public  void SetImageViewImage_Asynchronous(ImageView view,int resid,String filename,int Width,int Height,float scaling_x,float scaling_y)
    {
        Bitmap bmp=null;
        // The cast truncates: Width 101 at scaling 1.5 gives 151, and that truncated size is both
        // the key and the load size.
        int scaledWidth=(int)(Width *scaling_x);
        int scaledHeight=(int)(Height*scaling_y);
        String bmpkey= String.format("%s_%s_%d_%d",resid,filename,scaledWidth,scaledHeight);
        bmp=this.get(bmpkey);
        // The tag must be null or a String, or the cast throws. A tag equal to the key means the
        // view already shows this image or has its load queued, so the call returns without
        // restarting it.
        Object tag=view.getTag();
        if(null!=tag)
        {
            String loadbmpkey=(String)tag;
            if(loadbmpkey.equals(bmpkey))
            {
                return;
            }
        }
        // A cache hit is shown at once on the calling thread, and ImageView calls belong on the
        // thread that owns the view.
        if(bmp!=null)
        {
            view.setTag(bmpkey);
            view.setImageBitmap(bmp);
        }else {
            // The placeholder goes up first, so the view does not keep its previous image while
            // the load runs.
            ImageViewLoadImage.SetImageViewImage(view,this,R.drawable.initpic,"",scaledWidth,scaledHeight,scaling_x,scaling_y);
            Asynchronous_LoadImageInfo imageinfo=new Asynchronous_LoadImageInfo();
            imageinfo.resid=resid;
            imageinfo.filename=filename;
            imageinfo.view=view;
            imageinfo.Width=scaledWidth;
            imageinfo.Height=scaledHeight;
            // Tagging before queuing makes repeated calls with the same key return early while the
            // load is pending.
            view.setTag(bmpkey);
            // While locked, the request waits in waitshowlist and replaces any earlier one for
            // this view; otherwise it goes straight to the pool.
            if(checklock()){
                String hashcode=Integer.toString(view.hashCode());
                synchronized (this){
                    waitshowlist.put(Integer.toString(view.hashCode()),imageinfo);
                }

            }else {
                Asynchronous_Runnable run=new Asynchronous_Runnable(imageinfo,this);
                executorService.submit(run);
            }

        }
    }

    /**
     * Same as SetImageViewImage_Asynchronous except loadstyle 1. The tag and the cache both use
     * getbitmap_cut's key, so a view that shows the plain image still gets the cut one.
     */
    public  void SetImageViewImage_cut_Asynchronous(ImageView view,int resid,String filename,int Width,int Height,float scaling_x,float scaling_y)
    {
        Bitmap bmp=null;
        int scaledWidth=(int)(Width *scaling_x);
        int scaledHeight=(int)(Height*scaling_y);
        String bmpkey= String.format("%s_%s_cut%d_%d",resid,filename,scaledWidth,scaledHeight);
        bmp=this.get(bmpkey);
        Object tag=view.getTag();
        if(null!=tag)
        {
            String loadbmpkey=(String)tag;
            if(loadbmpkey.equals(bmpkey))
            {
                return;
            }
        }
        if(bmp!=null)
        {
            view.setTag(bmpkey);
            view.setImageBitmap(bmp);
        }else {
            ImageViewLoadImage.SetImageViewImage(view,this,R.drawable.initpic,"",scaledWidth,scaledHeight,scaling_x,scaling_y);
            Asynchronous_LoadImageInfo imageinfo=new Asynchronous_LoadImageInfo();
            // Only this setter sets loadstyle to 1; the plain setter does not set it.
            imageinfo.loadstyle=1;
            imageinfo.resid=resid;
            imageinfo.filename=filename;
            imageinfo.view=view;
            imageinfo.Width=scaledWidth;
            imageinfo.Height=scaledHeight;
            view.setTag(bmpkey);
            // The request is queued under the same per-view key as in the plain setter, so a
            // pending cut request and a pending plain request for one view replace each other.
            if(checklock()){
                String hashcode=Integer.toString(view.hashCode());
                synchronized (this){
                    waitshowlist.put(Integer.toString(view.hashCode()),imageinfo);
                }

            }else
            {
                Asynchronous_Runnable run=new Asynchronous_Runnable(imageinfo,this);
                executorService.submit(run);
            }


        }
    }
}
