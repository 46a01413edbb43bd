/*
 * Stand-in for the Baidu wallet SDK (com.baidu.android.pay), which no package registry serves.
 * Written from the app's callers only: the answer to BaiduPay.doPay.
 */
package com.baidu.android.pay;

public interface PayCallBack {

    void onPayResult(int resultCode, String payDesc);

    boolean isHideLoadingDialog();
}
