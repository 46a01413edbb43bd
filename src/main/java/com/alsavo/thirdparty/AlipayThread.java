/*
 * Runs a PayTask payment off the calling thread and hands the returned result string to the
 * PayManager's handler as a message with what = 1, where PayHandler turns it into a PayResult.
 */
package com.alsavo.thirdparty;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayThread extends Thread {
    final PayManager manager;
    final Activity activity;
    final String payInfo;

    AlipayThread(PayManager manager, Activity activity, String payInfo) {
        this.manager = manager;
        this.activity = activity;
        this.payInfo = payInfo;
    }

    public void run() {
        PayTask payTask = new PayTask(activity);
        String result = payTask.pay(payInfo);

        Message msg = new Message();
        msg.obj = result;
        msg.what = 1;
        manager.mHandler.sendMessage(msg);
    }
}
