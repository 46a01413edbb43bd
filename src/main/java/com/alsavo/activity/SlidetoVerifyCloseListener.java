/*
 * Finishes the SlidetoVerifyActivity it holds when the attached close view is clicked, without
 * setting a result here.
 */
package com.alsavo.activity;

import android.view.View;

class SlidetoVerifyCloseListener implements View.OnClickListener {
    final SlidetoVerifyActivity activity;
    SlidetoVerifyCloseListener(SlidetoVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
