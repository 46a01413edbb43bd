/*
 * Background thread that resolves an image URL to a local file and then decodes it. It downloads
 * only when PreferenceStore has no cached path, decodes the file scaled to 70 by 70, and reports
 * through ImageCallback. The callback runs on this loader thread, not the UI thread.
 */
package com.alsavo.thirdparty;

import android.graphics.Bitmap;

import com.b5m.core.bridge.ImageUtils;
import com.b5m.core.commons.PreferenceStore;

public class ImageLoader2 extends Thread {

    public interface ImageCallback {
        void onSuccess(Bitmap bitmap);

        void fail();
    }

    private String imageUrl = "";

    private ImageCallback callback;

    public ImageLoader2(String url, ImageCallback callback) {
        this.imageUrl = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A null cached path means a miss; the downloaded path is stored under the URL so
            // later loads skip the download.
            String imagePath = PreferenceStore.getImagePath(imageUrl, null);
            if (imagePath == null) {
                imagePath = ImageUtils.downloadImage(imageUrl);
                PreferenceStore.putImagePath(imageUrl, imagePath);
            }
            if (callback != null) {
                Bitmap bitmap = ImageUtils.decodeFileScaled(imagePath, 70, 70);
                callback.onSuccess(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.fail();
            }
        }

    }
}
