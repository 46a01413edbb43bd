/*
 * Closes the introduction screen on click and replaces the default exit transition with a fade.
 * overridePendingTransition is called right after finish so that it applies to this exit.
 */
package com.alsavo.activity;

import android.view.View;

import com.alsavo.R;

class IntroduceCloseListener implements View.OnClickListener {
    final IntroduceActivity activity;

    IntroduceCloseListener(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
