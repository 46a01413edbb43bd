/*
 * Packs a reload of the given web view's current page into a Runnable; nothing happens until run
 * is called.
 */
package com.b5m.core.ui;

import com.b5m.core.webcore.CustomWebView;

class ReloadTask implements Runnable {
    final BaseUIManager uiManager;
    final CustomWebView webView;

    ReloadTask(BaseUIManager uiManager, CustomWebView webView) {
        this.uiManager = uiManager;
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.reload();
    }
}
