/*
 * Countdown for resending a code: while it runs, the mobile label shows the seconds left and
 * neither the label nor the agreement link is clickable. When it ends, both become clickable again
 * and the label switches to the voice-code text. Unlike the phone-call timer, it leaves the phone
 * input enabled.
 */
package com.alsavo.views;

import android.os.CountDownTimer;

class VoiceCodeCountDownTimer extends CountDownTimer {
    final RegisterView registerView;

    VoiceCodeCountDownTimer(RegisterView paramRegisterView, long paramLong1, long paramLong2) {
        super(paramLong1, paramLong2);
        this.registerView = paramRegisterView;
    }

    public void onFinish() {
        this.registerView.mobileNumTv.setText("试试语音验证码");
        this.registerView.agreementTv.setClickable(true);
        this.registerView.mobileNumTv.setClickable(true);
    }

    public void onTick(long paramLong) {
        String str = String.format("%ds 后重发", new Object[]{Long.valueOf(paramLong / 1000L)});
        this.registerView.mobileNumTv.setText(str);
        this.registerView.agreementTv.setClickable(false);
        this.registerView.mobileNumTv.setClickable(false);
    }
}
