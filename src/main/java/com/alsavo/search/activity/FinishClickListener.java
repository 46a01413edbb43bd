/*
 * Click listener that finishes the results activity it was given; the base class puts it on the
 * top-left image.
 */
package com.alsavo.search.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final BaseResultAllActivity activity;
    FinishClickListener(BaseResultAllActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
