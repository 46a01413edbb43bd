/*
 * Base for share platforms. share checks availability and loads the content image on an
 * ImageLoader2 thread, and the loader's callback then calls the subclass's doShare with the bitmap
 * or null. Subclasses implement doShare and may override startLogin, isAvailable and
 * onActivityResult.
 */
package com.alsavo.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alsavo.utils.ToastUtils;

import java.io.ByteArrayOutputStream;

public abstract class SharePlatform {

    protected String tag = "";

    private ImageLoader2 imageLoader;

    private void startImageLoad(final ShareContent content, final int scene, final Activity activity) {
        imageLoader = new ImageLoader2(content.getImageUrl(), new ShareImageCallback(this, content, scene, activity));
        imageLoader.start();
    }

    public void startLogin(Activity activity) {
        
    }

    public void login(Activity activity) {
        startLogin(activity);
    }

    public void share(ShareContent content, int scene, Activity activity) {
        if (!isAvailable()) {
            ToastUtils.showToast("not install");
            return;
        }
        // The first share starts a load at once; later ones need both passThrottle and a finished
        // previous loader. Since lastShareTime starts at 0, the second call passes the throttle,
        // and calls within 2000 ms of it are dropped. A call dropped because the loader is still
        // running still restarts the 2000 ms window.
        if (imageLoader == null) {
            startImageLoad(content, scene, activity);
        } else if (passThrottle()) {
            if(!imageLoader.isAlive())
                startImageLoad(content, scene, activity);
        }
    }

    public abstract void doShare(ShareContent content, Bitmap bitmap, int scene, Activity activity);

    /**
     * Returns null for a null bitmap. When bRecycled is true, the bitmap is recycled after
     * compression, so the caller must not use it afterwards.
     */
    public byte[] compressToPng(Bitmap bitmap, boolean bRecycled) {
        if (bitmap == null) {
            return null;
        }
        byte[] result = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (bRecycled) {
            bitmap.recycle();
        }
        result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private long lastShareTime = 0;

    /**
     * Passes only when more than 2000 ms have elapsed since the last pass, then records the
     * current time; a failed check leaves the timestamp unchanged.
     */
    protected boolean passThrottle() {
        if (System.currentTimeMillis() - lastShareTime > 2000) {
            lastShareTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public boolean isAvailable() {
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
