/*
 * Downloads a new APK in an IntentService and reports start, progress, completion and failure as
 * messages to ProgressHandler. Each intent names a URL, a target directory and a file name;
 * onHandleIntent streams the body to that file on the worker thread and calls reportProgress after
 * every buffer. Messages use what 100 for start, 200 for progress with the percent in arg1 and
 * arg2, 300 for finish with the APK path as obj, and 400 for failure. A file already at the target
 * with the server's content length is reported finished without downloading again.
 */
package com.alsavo.feature.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.az;

import com.alsavo.R;
import com.alsavo.util.Logger;
import com.alsavo.util.common.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *下载新版本apk管理
 *
 *
 */
public class DownloadApkService extends IntentService {

    NotificationCompat.Builder notificationBuilder;
    az notificationManager;

    private Handler mHandler = new ProgressHandler(this);

    public DownloadApkService() {
        super("DownloadApkService");
    }

    /**
     * Zero means no progress has been timed yet.
     */
    long lastProgressTime = 0;

    private void reportProgress(int contentLength, int currentRead) {
        // The first call only starts the clock, so the first progress message comes at least 500
        // ms into the download.
        if (lastProgressTime == 0) {
            lastProgressTime = System.currentTimeMillis();
        }
        long currentProgressTime = System.currentTimeMillis();
        // Throttles to one progress message per 500 ms. Example: contentLength 2,000,000 and
        // currentRead 500,000 give 100 * 500,000 / 2,000,000 = 25.
        if ((currentProgressTime - lastProgressTime) > 500) {
            // computed in long so large downloads do not overflow
            int percent = (int) (100L * currentRead / contentLength);
            Logger.log("download apk progress:" + percent);
            Message
                    .obtain(mHandler, 200, percent, percent)
                    .sendToTarget();
            lastProgressTime = currentProgressTime;
        }
    }

    public static void startDownload(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DownloadApkService.class);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    private void notifyFinished(final String apkPath) {
        Logger.log("download apk finish");
        Message
                .obtain(mHandler, 300, apkPath)
                .sendToTarget();
    }

    private void notifyFailed() {
        Logger.log("download apk failed");
        Message
                .obtain(mHandler, 400)
                .sendToTarget();
    }

    public void notifyStarted() {
        Logger.log("download apk start");
        Message
                .obtain(mHandler, 100)
                .sendToTarget();
    }


    @Override public void onCreate() {
        super.onCreate();
        notificationManager = az.a(getApplicationContext());
        notificationBuilder = new NotificationCompat.Builder(getBaseContext());

        notificationBuilder
                .a(R.drawable.icon_logo)
                .a_5(getString(R.string.update_app))
                .b(getString(R.string.update_prepare))
                .c(getString(R.string.update_app))
                .a(System.currentTimeMillis())
                .setProgress(100, 0, true)  //进度条
                .a(true)
        ;

        // Posted on each creation of the service, before any intent is handled.
        notifyStarted();

    }

    @Override protected void onHandleIntent(Intent intent) {
        String sourceUrl = intent.getStringExtra("url");
        String path = intent.getStringExtra("path");
        String filename = intent.getStringExtra("filename");
        Logger.log("Url=" + sourceUrl + ", Path=" + path + ", Filename=" + filename);
        File destFile = new File(path, filename);
        byte[] buffer = new byte[IoUtils.DEFAULT_BUFFER_SIZE];
        FileOutputStream fos = null;
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            URL url = new URL(sourceUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // getContentLength returns -1 when the server sends no length, so the reuse check
            // below cannot match then.
            int resourceSize = connection.getContentLength();
            if (destFile.getParentFile().exists()) {
                // Equal length is the only test of sameness; an existing file of the right size is
                // reported finished whatever its content.
                if (destFile.exists() && destFile.length() == resourceSize) { //是否下载过相同的apk
                    // The early return skips reading the body, and finally still runs with all
                    // three streams null.
                    connection.disconnect();
                    notifyFinished(destFile.getAbsolutePath());
                    return;
                }
            } else {
                // The directory must exist before FileOutputStream can open the file.
                destFile.getParentFile().mkdirs();
            }
            inputStream = connection.getInputStream();
            fos = new FileOutputStream(destFile);
            outputStream = new BufferedOutputStream(fos, IoUtils.DEFAULT_BUFFER_SIZE * 4);
            int readLength;
            int writeLength = 0;
            while ((readLength = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readLength);
                // Running total of bytes written, passed with the content length to
                // reportProgress.
                writeLength += readLength;
                reportProgress(resourceSize, writeLength);
            }
            // Flushing before notifyFinished makes sure the file holds every byte before its path
            // is sent.
            outputStream.flush();
            notifyFinished(destFile.getAbsolutePath());
        } catch (Exception e) {
            Logger.error("Error download file fail", e);
            // Any exception, including a 3-second connect or read timeout, lands here; a partly
            // written file is left at destFile.
            notifyFailed();
        } finally {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(inputStream);
        }
    }

}
