/*
 * Progress listener that ignores every progress report; it only keeps the UserInfoUpdater it was
 * created with.
 */
package com.alsavo.callbacks;

import com.android.volley.ParsedResponse.ProgressListener;

class ProgressAdapter implements ProgressListener {

    final UserInfoUpdater parent;

    ProgressAdapter(UserInfoUpdater userInfoUpdater) {
        parent = userInfoUpdater;
    }

    @Override
    public void onProgress(long progress, long total) {

    }
}
