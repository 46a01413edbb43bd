/*
 * Closes the image browsing screen when its close view is clicked, by finishing the activity.
 */
package com.alsavo.activity;

import android.view.View;

class ImageBrowseCloseListener implements View.OnClickListener {
    final ImageBrowseActivity activity;

    ImageBrowseCloseListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
