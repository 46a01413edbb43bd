package com.alsavo.service;

import android.util.Log;

import com.android.volley.t;
import com.android.volley.RequestError;

/**
 * Logs how the upload of one comment photo ended.
 */
class UploadPhotoListener implements t.b_2<String>, t.a_2 {
    final String file;

    UploadPhotoListener(String file) {
        this.file = file;
    }

    @Override
    public void f(String response) {
        Log.d("UploadPhotoService", file + " -> " + response);
    }

    @Override
    public void c(RequestError error) {
        Log.e("UploadPhotoService", file + " not uploaded: " + error);
    }
}
