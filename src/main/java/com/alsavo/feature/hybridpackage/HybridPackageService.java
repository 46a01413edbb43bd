/*
 * Downloads one hybrid package zip per queued intent into a directory named after the unit under
 * HybridPackageManager's root path, then passes the zip path and expected checksum to
 * HybridPackageManager.update. Callers queue work through startDownload, and IntentService handles
 * each intent in turn on its worker thread. When the queue drains and the service stops, onDestroy
 * sends a local UPDATE_FINISH broadcast, which SplashActivity registers for, whether the downloads
 * succeeded or failed.
 */
package com.alsavo.feature.hybridpackage;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alsavo.util.Logger;
import com.alsavo.util.common.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 混合包下载管理
 *
 */
public class HybridPackageService extends IntentService {

    public HybridPackageService() {
        super("HybridPackageService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    public static void startDownload(Context context,
                                     Bundle bundle) {
        Intent intent = new Intent(context, HybridPackageService.class);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    @Override public void onCreate() {
        super.onCreate();
        Logger.log("download hybrid packages service start");
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Logger.log("download hybrid packages service finish");
        Context context = this.getBaseContext();
        // Sent once per service lifetime, after every pending intent has been handled, so it marks
        // the end of a batch rather than of each package.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("korea.intent.action.UPDATE_FINISH"));
    }

    @Override protected void onHandleIntent(Intent intent) {
        String sourceUrl = intent.getStringExtra("url");
        String unitName = intent.getStringExtra("packageName");
        String checksum = intent.getStringExtra("checksum");
        // Example: root "/data/pkgs" and unit "home" give "/data/pkgs/home", and the zip is placed
        // inside that directory.
        String packageDownloadPath =
                TextUtils.concat(HybridPackageManager.getInstance().getRootPath(), File.separator, unitName)
                        .toString();
        Logger.log("Url:" + sourceUrl + " Path:" + packageDownloadPath);
        String tempUrl = IoUtils.fileNameFromUrl(sourceUrl);
        File destFile = new File(packageDownloadPath, tempUrl);
        String zipPath = destFile.getAbsolutePath();
        // The unit directory must exist before FileOutputStream opens the file, or the open fails
        // with FileNotFoundException.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        byte[] buffer = new byte[IoUtils.DEFAULT_BUFFER_SIZE];
        try {
            URL url = new URL(sourceUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 3 seconds; a slower connect or a read stall past that throws, and
            // the catch below only logs it.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            inputStream = connection.getInputStream();
            fos = new FileOutputStream(destFile);
            outputStream = new BufferedOutputStream(fos, IoUtils.DEFAULT_BUFFER_SIZE * 4);
            int readLength;
            while ((readLength = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readLength);
            }
            // Flushing pushes buffered bytes to the file before update reads zipPath, since the
            // streams are not closed until finally.
            outputStream.flush();
            HybridPackageManager.getInstance().update(zipPath, checksum);
            Logger.log("download install finish:" + zipPath);
        } catch (Exception e) {
            Logger.error("Error download file fail", e);
        } finally {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(inputStream);
            // Runs on success and failure alike, passing the whole unit directory, not just the
            // zip, to IoUtils.deletePath after update has had the file.
            IoUtils.deletePath(destFile.getParent());
        }
    }
}
