/*
 * Posted by BaseUIManager.loadUrl: logs the URL and loads it into the web view captured at posting
 * time.
 */
package com.b5m.core.ui;

import android.util.Log;

import com.b5m.core.webcore.CustomWebView;

class LoadUrlTask implements Runnable {
    final CustomWebView webView;
    final String url;
    final BaseUIManager uiManager;

    LoadUrlTask(BaseUIManager uiManager, String url, CustomWebView webView) {
        this.uiManager = uiManager;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public void run() {
        Log.d("[BaseUIManager]", "loadUrl().run() : url = " + url);
        webView.loadUrl(url);
    }
}
