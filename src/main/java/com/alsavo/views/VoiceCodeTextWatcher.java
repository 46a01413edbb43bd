/*
 * Switches the mobile label after every edit: when the typed number equals the RegisterView's
 * lastMobile it offers the voice-code option, and otherwise it shows the normal get-code text.
 */
package com.alsavo.views;

import android.text.Editable;
import android.text.TextWatcher;

class VoiceCodeTextWatcher implements TextWatcher {
    final RegisterView registerView;

    VoiceCodeTextWatcher(RegisterView paramRegisterView) {
        registerView = paramRegisterView;
    }

    public void afterTextChanged(Editable paramEditable) {
        // lastMobile must be non-null, since equals is called on it for every change.
        if (registerView.lastMobile.equals(paramEditable.toString())) {
            registerView.mobileNumTv.setText("试试语音验证码");
            return;
        } else {
            registerView.mobileNumTv.setText("获取验证码");
        }
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
