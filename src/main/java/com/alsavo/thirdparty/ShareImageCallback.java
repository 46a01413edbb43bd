/*
 * Bridges ImageLoader2 back to a SharePlatform. Both outcomes call doShare with the original
 * content, scene and activity: the decoded bitmap on success and null on failure, so the platform
 * falls back to its default image. Both calls run on the loader thread.
 */
package com.alsavo.thirdparty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

class ShareImageCallback implements ImageLoader2.ImageCallback {
    final SharePlatform owner;
    final ShareContent content;
    final int scene;
    final Activity activity;

    ShareImageCallback(SharePlatform sharePlatform, ShareContent shareContent, int i, Activity activity2) {
        owner = sharePlatform;
        content = shareContent;
        scene = i;
        activity = activity2;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        Log.i("zytest", "success");
        owner.doShare(content, bitmap, scene, activity);
    }

    @Override
    public void fail() {
        Log.i("zytest", "fail");
        owner.doShare(content, null, scene, activity);
    }
}
