/*
 * Drives a ProgressWheel's spin: each message redraws the wheel and, while isSpinning holds,
 * advances progress and posts the next message after delayMillis.
 */
package com.alsavo.views;

import android.os.Handler;
import android.os.Message;

class ProgressWheelHandler extends Handler {

    final ProgressWheel wheel;

    ProgressWheelHandler(ProgressWheel wheel) {
        this.wheel = wheel;
    }

    @Override
    public void handleMessage(Message msg) {
        wheel.invalidate();

        if (wheel.isSpinning) {
            wheel.progress += wheel.spinSpeed;
            // Past 360 the angle restarts at 0, so with a speed of 5, 358 becomes 363 and then 0.
            if (wheel.progress > 360) {
                wheel.progress = 0;
            }

            // schedule the next spin step
            wheel.spinHandler.sendEmptyMessageDelayed(0, wheel.delayMillis);
        }
    }
}
