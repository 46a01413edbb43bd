/*
 * Bridges download events back to ApkUpdater. Each percent is posted to the updater's handler as
 * message 2 so the notification can update, and a successful finish opens the installer on the
 * saved file; failures are dropped. owner.mHandler must already exist, which startDownload ensures
 * by calling initNotification first.
 */
package com.alsavo.property;

import android.os.Message;
import android.util.Log;

class DownloadCallback implements UpdateManager2.DownloadListener2 {

    final ApkUpdater owner;
    final String savePath;

    DownloadCallback(ApkUpdater owner, String savePath) {

        this.owner = owner;
        this.savePath = savePath;
    }

    @Override
    public void onProgress(int percent) {

        Log.e("tag", "percent = " + percent);
        Message msgObj = owner.mHandler.obtainMessage();
        msgObj.what = 2;
        msgObj.arg1 = percent;
        msgObj.sendToTarget();
    }

    @Override
    public void onComplete(boolean success, String error) {

        if (success) {
            UpdateManager2.getInstance().installApk(savePath);
        }
    }
}
