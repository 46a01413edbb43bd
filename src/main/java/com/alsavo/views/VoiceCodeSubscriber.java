/*
 * RxJava subscriber for the voice-code request: each emitted item is cast to
 * VoiceCodeResponseModel, an ok reply starts the voice countdown, and the response message is
 * toasted in either case. Completion or an error makes the mobile label clickable again, and an
 * error also shows a generic toast.
 */
package com.alsavo.views;

import android.widget.Toast;

import com.alsavo.search.model.voicecode.VoiceCodeResponseModel;

import rx.Subscriber;

class VoiceCodeSubscriber extends Subscriber {
    final RegisterView registerView;

    VoiceCodeSubscriber(RegisterView registerView) {
        this.registerView = registerView;
    }

    public void handleResponse(VoiceCodeResponseModel voiceCodeResponse){
        if (voiceCodeResponse.ok) {
            registerView.startVoiceCountdown();
        }
        Toast.makeText(registerView.mContext,voiceCodeResponse.msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCompleted() {
        registerView.mobileNumTv.setClickable(true);
    }

    @Override
    public void onError(Throwable e) {
        registerView.mobileNumTv.setClickable(true);
        Toast.makeText(registerView.mContext,"Sorry! 未知错误请重试！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNext(Object o) {
        // An item of any other type throws ClassCastException here.
        handleResponse((VoiceCodeResponseModel)o);
    }
}
