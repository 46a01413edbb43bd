/*
 * Countdown that locks a RegisterView's phone field, agreement link and mobile label while it
 * runs, and unlocks them with a fixed label when it ends.
 */
package com.alsavo.views;

import android.os.CountDownTimer;

class PhoneCallCountDownTimer extends CountDownTimer {
    final RegisterView registerView;

    PhoneCallCountDownTimer(RegisterView paramRegisterView, long paramLong1, long paramLong2) {
        super(paramLong1, paramLong2);
        this.registerView = paramRegisterView;
    }

    public void onFinish() {
        this.registerView.mobileNumTv.setText("重试");
        this.registerView.mobileNumTv.setClickable(true);
        this.registerView.phoneInput.setEnabled(true);
        this.registerView.agreementTv.setClickable(true);
    }

    public void onTick(long paramLong) {
        // The remaining time is shown in whole seconds, truncated, so 9,800 ms left reads as 9;
        // every tick also reapplies the disabled state.
        String str = String.format("电话拨打中...(%ds)", new Object[]{Long.valueOf(paramLong / 1000L)});
        this.registerView.mobileNumTv.setText(str);
        this.registerView.mobileNumTv.setClickable(false);
        this.registerView.phoneInput.setEnabled(false);
        this.registerView.agreementTv.setClickable(false);
    }
}
