/*
 * Handler that receives payment result strings posted by AlipayThread. It wraps each one in a
 * PayResult tagged with the manager's current successReturn and passes it to
 * PayManager.handleResult.
 */
package com.alsavo.thirdparty;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {
    final PayManager manager;

    PayHandler(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        PayResult result, payResult;
        // Codes 1 and 2 take the same path; any other what value is dropped without a callback.
        switch (msg.what) {
            case 1:
                payResult = new PayResult((String) msg.obj);
                // successReturn is read when the message is handled, so it holds whatever the
                // latest payBy call stored.
                payResult.returnUrl = manager.successReturn;
                manager.handleResult(payResult);
                break;
            case 2:
                result = new PayResult((String) msg.obj);
                result.returnUrl = manager.successReturn;
                manager.handleResult(result);
                break;
            default:
                break;

        }
    }
}
