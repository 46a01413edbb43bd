/*
 * Handles the JSON reply to a code request for a RegisterView. An ok reply starts the mobile
 * countdown; a failed reply, an error or completion makes the mobile label clickable again with
 * its voice-code text.
 */
package com.alsavo.views;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestError;
import com.android.volley.a.ResponseEntry;
import com.alsavo.callbacks.JsonResponseHandler;

class VoiceCodeListener extends JsonResponseHandler {
    final RegisterView registerView;

    VoiceCodeListener(RegisterView paramRegisterView) {
        this.registerView = paramRegisterView;
    }

    @Override
    public void onComplete() {
        this.registerView.mobileNumTv.setClickable(true);
        this.registerView.mobileNumTv.setText("试试语音验证码");
    }

    @Override
    public void onError(RequestError paramVolleyError) {
        this.registerView.mobileNumTv.setClickable(true);
        this.registerView.mobileNumTv.setText("试试语音验证码");
    }

    @Override
    public void onResult(ResponseEntry paramApiResult) {
        try {
            // getBoolean yields a Boolean, so a missing "ok" key unboxes null and throws; that and
            // any parse failure land in the catch, which shows a generic toast.
            if (JSON.parseObject(paramApiResult.rawJson).getBoolean("ok"))
                this.registerView.startMobileCountdown();
            else{
                this.registerView.mobileNumTv.setClickable(true);
                this.registerView.mobileNumTv.setText("试试语音验证码");
            }
        } catch (Exception localException) {
            Toast.makeText(this.registerView.mContext, "Sorry！未知错误！", Toast.LENGTH_LONG).show();
        }
        // The server message is toasted after every result, including after the error toast above.
        Toast.makeText(this.registerView.mContext, paramApiResult.msg, Toast.LENGTH_LONG).show();
    }
}
