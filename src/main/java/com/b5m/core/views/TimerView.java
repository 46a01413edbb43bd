/*
 * Shows the time left until an end time as days and HH:MM:SS, and keeps a CountdownTickTimer with
 * a 1000 ms interval running while that end is in the future. startCountdown cancels any running
 * timer before making a new one, so the view holds at most one. Detaching cancels the timer, and
 * attaching restarts it from the stored endTime. remaining holds the last value passed to
 * setCountDownText, which is what getDay reads.
 */
package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to an end time (milliseconds since 1970) and shows what is left as
 * "剩余 D天 HH:MM:SS".
 */
public class TimerView extends TextView {

    private CountdownTickTimer timer;
    private long remaining;
    private long endTime;

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTime(long endTime) {
        startCountdown(endTime);
    }

    /**
     * Starts counting down to endTime and returns the milliseconds left (0 or less when it has
     * passed).
     */
    public long startCountdown(long endTime) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.endTime = endTime;
        remaining = endTime - System.currentTimeMillis();
        // setCountDownText overwrites remaining with this clamped value, so once endTime has
        // passed the method returns 0 rather than a negative number.
        setCountDownText(Math.max(remaining, 0));
        if (remaining > 0) {
            timer = new CountdownTickTimer(this, remaining, 1000);
            timer.start();
        }
        return remaining;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // endTime stays 0 until a time is set, so a view that was never given one does not start
        // on attach.
        if (timer == null && endTime > System.currentTimeMillis()) {
            startCountdown(endTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Whole days left.
     */
    public int getDay() {
        // The 24L keeps the divisor in long arithmetic; truncation gives whole days, so 47 hours
        // gives 1.
        return (int) (Math.max(remaining, 0) / (24L * 60 * 60 * 1000));
    }

    void setCountDownText(long millisUntilFinished) {
        remaining = millisUntilFinished;
        // Worked example: 90061000 ms is 90061 s, which is 1 day, (90061/3600)%24 = 1 hour,
        // 1501%60 = 1 minute and 1 second, shown as "剩余 1天 01:01:01". Truncation means 999 ms
        // shows 00:00:00.
        long seconds = millisUntilFinished / 1000;
        long days = seconds / (24 * 60 * 60);
        long hours = (seconds / (60 * 60)) % 24;
        long minutes = (seconds / 60) % 60;
        long secs = seconds % 60;
        setText(String.format(Locale.CHINA, "剩余 %d天 %02d:%02d:%02d", days, hours, minutes, secs));
    }
}
