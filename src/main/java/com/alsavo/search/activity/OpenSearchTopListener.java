/*
 * Opens SearchTopActivity through ActivityLauncher when the keyword bar of AllResultActivity is
 * tapped.
 */
package com.alsavo.search.activity;

import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.SearchTopActivity;

class OpenSearchTopListener implements View.OnClickListener {
    final AllResultActivity activity;

    OpenSearchTopListener(AllResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.launch(activity, SearchTopActivity.class);
    }
}
