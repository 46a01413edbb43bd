/*
 * Delivers a successful PayResult to the manager's listener. It reads listener when it runs, so a
 * listener set by getInstance during the delay receives the result.
 */
package com.alsavo.thirdparty;

class PayResultNotifier implements Runnable {
    final PayManager manager;
    final PayResult result;

    PayResultNotifier(PayManager manager, final PayResult result) {
        this.manager = manager;
        this.result = result;
    }

    public void run() {
        if (manager.listener != null) {
            manager.listener.onPaySuccess(result);
        }
    }
}
