package com.b5m.core.ui;

import com.b5m.core.webcore.CustomWebView;

class AppearTask implements Runnable {
    final BaseUIManager uiManager;
    final CustomWebView webView;

    AppearTask(BaseUIManager uiManager, CustomWebView webView) {
        this.uiManager = uiManager;
        this.webView = webView;
    }

    @Override
    public void run() {
        // tells the page it is shown again instead of reloading it
        webView.loadUrl("javascript:window.B5MApp.onAppear();");
    }
}
