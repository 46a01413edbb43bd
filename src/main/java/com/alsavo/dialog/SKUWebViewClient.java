/*
 * Tracks page loads for SKUDialog, keeping pageFinished false and the bottom view unclickable from
 * page start until page finish. JS-scheme URLs go to the dialog's router instead of being loaded.
 */
package com.alsavo.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.b5m.common.utils.UrlUtils;
import com.b5m.core.commons.Logger;

class SKUWebViewClient extends WebViewClient {
    final SKUDialog dialog;

    SKUWebViewClient(SKUDialog dialog) {
        this.dialog = dialog;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dialog.pageFinished = true;
        dialog.bottomView.setClickable(true);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        dialog.pageFinished = false;
        dialog.bottomView.setClickable(false);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("shouldOverrideUrlLoading", url);
        boolean ret;
        if (UrlUtils.isJsUrl(url)) {
            dialog.handleUri(url);
            // Returning true marks the URL as handled, so the WebView does not navigate; other
            // URLs keep the default handling.
            ret = true;
        } else {
            ret = super.shouldOverrideUrlLoading(view, url);
        }
        return ret;
    }
}
