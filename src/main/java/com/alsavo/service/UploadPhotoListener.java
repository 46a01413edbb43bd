/*
 * Takes the result of one photo upload as both the success and the error listener, and writes it
 * to the log.
 */
package com.alsavo.service;

import android.util.Log;

import com.android.volley.ParsedResponse;
import com.android.volley.RequestError;

/**
 * Logs how the upload of one comment photo ended.
 */
class UploadPhotoListener implements ParsedResponse.Listener<String>, ParsedResponse.ErrorListener {
    /**
     * Local path of the photo, written at the start of each log line so the results of separate
     * uploads can be told apart.
     */
    final String file;

    UploadPhotoListener(String file) {
        this.file = file;
    }

    @Override
    public void onResponse(String response) {
        Log.d("UploadPhotoService", file + " -> " + response);
    }

    @Override
    public void onErrorResponse(RequestError error) {
        Log.e("UploadPhotoService", file + " not uploaded: " + error);
    }
}
