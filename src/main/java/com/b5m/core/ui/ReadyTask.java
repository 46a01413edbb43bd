package com.b5m.core.ui;

import com.b5m.core.webcore.CustomWebView;

class ReadyTask implements Runnable {
    final BaseUIManager uiManager;
    final CustomWebView webView;

    ReadyTask(BaseUIManager uiManager, CustomWebView webView) {
        this.uiManager = uiManager;
        this.webView = webView;
    }

    @Override
    public void run() {
        // scrollToTop from the page: back to the top of the content
        webView.scrollTo(0, 0);
    }
}
