/*
 * Starts an Alipay payment from a web page. The raw args string goes to PayManager, and a
 * ZfbPayCallback bound to the caller's router handles the result.
 */
package com.alsavo.jspackage;

import android.os.Bundle;

import com.b5m.core.ui.JsBridgeRequest;
import com.b5m.core.ui.JsRouter;
import com.alsavo.thirdparty.PayManager;

import org.json.JSONObject;

public class JSZfbPay extends JsBridgeRequest {


    public void zfbPay(final Bundle data, final JsRouter callback) {

        JSONObject args = jsonQuery(data.getString("args"));

        final String argStr = data.getString("method");
        final String args1 = data.getString("args");
        final String callbackName = data.getString("callbackId");

        // A new ZfbPayCallback is handed to PayManager.getInstance on every call.
        PayManager.getInstance(new ZfbPayCallback(this, callback)).payByAlipay(callback.getActivity(), args1);
    }

}
