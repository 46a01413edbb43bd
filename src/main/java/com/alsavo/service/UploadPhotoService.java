/*
 * Runs on the IntentService worker thread: for each listed local path it queues one image upload
 * request to the comment endpoint. Each request gets a listener that only logs the outcome, and
 * nothing here waits for the uploads to finish.
 */
package com.alsavo.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.b5m.core.commons.UrlUtils;

import java.util.ArrayList;

/**
 * Uploads the photos of a comment (extra "files", local paths) for the order in extra "orderNum".
 */
public class UploadPhotoService extends IntentService {

    public UploadPhotoService() {
        super("UploadPhotoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String orderNum = intent.getStringExtra("orderNum");
        ArrayList<String> files = intent.getStringArrayListExtra("files");
        // A missing list ends the work without sending any request.
        if (files == null) {
            return;
        }
        for (String file : files) {
            // One listener per file, so each log line names the photo it belongs to.
            UploadPhotoListener listener = new UploadPhotoListener(file);
            com.android.volley.a.ImageUploadRequest request = new com.android.volley.a.ImageUploadRequest(
                    UrlUtils.addApiBaseUrl("api/comment?action=upload&orderNum=" + Uri.encode(orderNum)),
                    listener, listener, null);
            request.setImageUri(Uri.parse(file));
            com.android.volley.a.RequestQueueHolder.add(request, "UploadPhotoService");
        }
    }
}
