/*
 * Downloads a file over HTTP on its own thread, streams it to savePath, and reports to the
 * manager's downloadListener. Progress percentages go out at most about every 500 ms, and also
 * when the byte count reaches the reported content length. onComplete(true) follows a full copy;
 * onComplete(false) is sent if the storage directory cannot be made or if any exception is thrown.
 * The client's connection manager is shut down in every case.
 */
package com.alsavo.property;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import com.b5m.core.commons.StorageUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {

    final UpdateManager2 updateManager;
    final String url;
    final String savePath;

    ApkDownloadThread(UpdateManager2 updateManager, String url, String savePath) {
        this.updateManager = updateManager;

        this.url = url;
        this.savePath = savePath;
    }

    public void run() {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpGet get = new HttpGet(url);
            HttpResponse response = client.execute(get);
            HttpEntity entity = response.getEntity();
            // Kept as a float so the percentage below is computed in floating point: after 2048 of
            // 8192 bytes, 204800 / 8192.0 gives 25.
            float length = entity.getContentLength();
            InputStream is = entity.getContent();

            if (StorageUtils.makeDirs("b5mApK")) {

                File file = new File(savePath);

                BufferedInputStream bis;

                bis = new BufferedInputStream(is, 1024 << 2);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                byte[] buf = new byte[1024 << 2];

                int cur = 0;
                int total = 0;

                long st = System.currentTimeMillis();
                long st2 = st;

                do {
                    // read returns -1 at end of stream, which is the normal way out of the loop.
                    if ((cur = bis.read(buf, 0, buf.length)) == -1) {
                        break;
                    }
                    bos.write(buf, 0, cur);
                    total += cur;

                    // send to Ui once more than 500ms passed since the last report or download completed
                    if ((st2 - st > 500l) || (total == length)) {
                        if (updateManager.downloadListener != null) {
                            updateManager.downloadListener.onProgress((int) (total * 100L / length));
                        }
                        // Moves the window start to the last sampled time, so the next timed
                        // report waits another 500 ms from here.
                        st = st2;
                    } else {
                        // st2 is refreshed only on iterations that send no report, so each check
                        // uses the time sampled on the previous pass.
                        st2 = System.currentTimeMillis();
                    }

                } while (true);

                bos.flush();
                } finally {
                // Closing in finally releases the file and the response stream even when a read or
                // write throws; that exception then reaches the outer catch and becomes
                // onComplete(false).
                bos.close();
                bis.close();
                }

                if (updateManager.downloadListener != null) {
                    updateManager.downloadListener.onComplete(true, "");
                }

            } else if (updateManager.downloadListener != null) {
                updateManager.downloadListener.onComplete(false, "");
            }

        } catch (Exception e) {
            if (updateManager.downloadListener != null) {
                updateManager.downloadListener.onComplete(false, e.getMessage());
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
