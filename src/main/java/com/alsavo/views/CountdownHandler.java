/*
 * Drives the countdown: each tick message shrinks the arc and the remaining seconds on the shared
 * timer view, redraws, queues the next tick and reports the time; once the seconds go below zero
 * it reports completion and queues nothing more, which ends the loop.
 */
package com.alsavo.views;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final TimerCountdownView timer;

    CountdownHandler(TimerCountdownView view) {
        timer = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == timer.tickMessageId) {//时钟信息
            timer.sweepAngle -= timer.sweepPerSecond;
            timer.remainingSeconds--;
            // Zero still counts as running, so 00:00 is shown for one tick and completion is
            // reported on the tick after it.
            if (timer.remainingSeconds >= 0) {//还有剩余时间，继续计算
                timer.invalidate();
                timer.mHandler.sendEmptyMessageDelayed(timer.tickMessageId, timer.tickDelayMillis);
                if (timer.listener != null) {
                    timer.listener.onTimeChanged(timer.formatTime(timer.remainingSeconds));
                    timer.listener.onFinishedChanged(false);
                }
            }else if (timer.listener != null) {//倒计时结束
                timer.listener.onFinishedChanged(true);
            }

        }
    }
}
