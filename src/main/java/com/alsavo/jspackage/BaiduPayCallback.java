/*
 * Receives the result of a payment started elsewhere. On success it opens the returned URL in a
 * new WebFragment through the JsRouter. On failure it only writes a log line.
 */
package com.alsavo.jspackage;

import android.os.Bundle;
import android.util.Log;

import com.b5m.core.ui.JsRouter;
import com.alsavo.fragments.WebFragment;
import com.alsavo.thirdparty.PayListener;
import com.alsavo.thirdparty.PayResult;

class BaiduPayCallback implements PayListener {
    final JSBaiduPay pay;
    final JsRouter callback;

    BaiduPayCallback(JSBaiduPay pay, JsRouter callback) {
        this.pay = pay;
        this.callback = callback;
    }

    @Override
    public void onPaySuccess(PayResult result) {
        Log.i("JSNavigator", "success" + result.returnUrl);
        Bundle data = new Bundle();
        data.putString("url", result.returnUrl);
        // The URL goes into a Bundle under the key "url" and is handed to forwardToFragment along
        // with a fresh WebFragment on each success.
        callback.forwardToFragment(data, new WebFragment());


    }

    @Override
    public void onPayFailure() {
        // The failure callback carries no details, so nothing reaches the page and only this log
        // line is written.
        Log.i("JSNavigator", "failed");
    }
}
