/*
 * Adapts the Baidu wallet PayCallBack to PayManager: each result code and description go straight
 * to handlePayResult, and isHideLoadingDialog returns false.
 */
package com.alsavo.thirdparty;

import com.baidu.android.pay.PayCallBack;

class BaiduPayCallback implements PayCallBack {
    final PayManager manager;

    BaiduPayCallback(PayManager manager) {
        this.manager = manager;
    }

    public boolean isHideLoadingDialog() {
        return false;
    }

    public void onPayResult(int resultCode, String payDesc) {
        manager.handlePayResult(resultCode, payDesc);
    }
}
