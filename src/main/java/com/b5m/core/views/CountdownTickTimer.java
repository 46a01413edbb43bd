/*
 * Forwards the remaining milliseconds from each countdown tick to a TimerView, which sets its text
 * from them; the finish callback adds nothing further.
 */
package com.b5m.core.views;

import android.os.CountDownTimer;

class CountdownTickTimer extends CountDownTimer {

    final TimerView timerView;

    CountdownTickTimer(TimerView timerView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timerView = timerView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timerView.setCountDownText(millisUntilFinished);
    }

    @Override
    public void onFinish() {

    }
}
