/*
 * Receives the Alipay result. On success it opens the returned URL in a new WebFragment through
 * the JsRouter, passing it under the key "url". On failure it only writes a log line, so the page
 * is not told.
 */
package com.alsavo.jspackage;

import android.os.Bundle;
import android.util.Log;

import com.b5m.core.ui.JsRouter;
import com.alsavo.fragments.WebFragment;
import com.alsavo.thirdparty.PayListener;
import com.alsavo.thirdparty.PayResult;

 class ZfbPayCallback implements PayListener {

    final JSZfbPay zfbPay;
    final JsRouter callback;

    ZfbPayCallback(JSZfbPay zfbPay, JsRouter callback) {
        this.zfbPay = zfbPay;
        this.callback = callback;
    }

    @Override
    public void onPaySuccess(PayResult result) {
        Bundle data = new Bundle();
        data.putString("url", result.returnUrl);
        callback.forwardToFragment(data, new WebFragment());
    }

    @Override
    public void onPayFailure() {
        Log.i("JSNavigator", "failed");
    }
}
