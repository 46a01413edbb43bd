/*
 * Drives the guide screen's countdown. Each tick past the threshold lowers the activity's number
 * and shows it in countView, and the finish opens the tab screen and then closes the guide.
 */
package com.alsavo.activity;

import android.os.CountDownTimer;

import com.b5m.core.commons.ActivityLauncher;

class GuideCountDownTimer extends CountDownTimer {
    final GuideActivity activity;

    final int tickThreshold;

    GuideCountDownTimer(GuideActivity activity, long millisInFuture, long countDownInterval, int delay) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        tickThreshold = delay;
    }

    @Override
    public void onFinish() {
        ActivityLauncher.start(activity, WapTabActivity.class, false);
        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks with more time left than the threshold are ignored, so the visible counter only
        // starts dropping near the end of the countdown.
        if (millisUntilFinished <= tickThreshold) {
            activity.number--;
            activity.countView.setText(activity.number + "");
        }
    }
}
