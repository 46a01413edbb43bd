/*
 * Web fragment for payment pages: every link is loaded in the same WebView, and back always
 * finishes the host activity.
 */
package com.alsavo.fragments;

import android.webkit.WebView;

public class PayFragment extends WebFragment {

    @Override
    public boolean shouldInterceptBack() {
        getActivity().finish();
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
