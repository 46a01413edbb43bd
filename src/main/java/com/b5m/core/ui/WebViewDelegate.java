/*
 * UI manager for web screens with a WebActionBar. titleOverridden keeps a title set through
 * setTitle from being replaced by page titles from onReceivedTitle until the next onPageFinished
 * clears it. goBack first tells the loaded page about the back press through JavaScript. It then
 * either blocks, finishes the activity for two URL patterns, lets the fragment or the parent class
 * handle it, or pops the fragment stack.
 */
package com.b5m.core.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.b5m.common.utils.UrlUtils;
import com.b5m.core.R;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.fragments.BaseWebFragment;

public class WebViewDelegate extends BaseUIManager {

    /**
     * Set by setTitle and cleared in onPageFinished; while true, onReceivedTitle leaves the action
     * bar title alone.
     */
    private boolean titleOverridden;

    public WebViewDelegate(CoreFragmentActivity act, int containerId) {
        super(act, containerId);
        actionBar = new WebActionBar(act, this);
    }

    public WebViewDelegate(BaseWebFragment fragment) {
        super(fragment);
        actionBar = new WebActionBar(this);
    }

    public WebViewDelegate(BaseWebFragment fragment, View actionbarContainer) {
        super(fragment);
        actionBar = new WebActionBar(this, actionbarContainer);
    }


    /**
     * 验证Url
     */
    @Override
    public void validateUrl(String url) {
        try {
            Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTitleReceived(String title) {
        actionBar.setTitleOrKeyword(title);
    }

    /**
     * Returns true when the back press was consumed. It returns false when there is no WebView, or
     * when the parent class does not handle it and the fragment stack is missing or cannot pop.
     */
    @Override
    public boolean goBack() {
        boolean needReturn = false;
        WebView webView = getWebView();
        if (webView != null) {
            if (isPageFinished()) {
                // Runs only once the page has finished loading, before any of the checks below,
                // whatever they then decide.
                webView.loadUrl("javascript:window.B5MApp.action.back();");
            }
            String currentUrl = webView.getUrl();
            // While not ready, the back press is consumed and nothing else happens.
            if (!isReady()) {
                needReturn = true;
            } else if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("m.b5m.com/s/search")) {
                needReturn = true;
                getActivity().finish();
            } else if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("chat.live800.com/live800")) {
                needReturn = true;
                getActivity().finish();
            } else if (getCurrentFragment().shouldInterceptBack()) {
                needReturn = true;
            } else {
                // The parent class's handling comes first; the fragment stack is popped only when
                // it returns false.
                boolean parentPop = super.goBack();
                if (parentPop) {
                    needReturn = true;
                } else if (fragmentStack != null) {
                    needReturn = fragmentStack.popFragment();
                    if (needReturn) {
                        // After a pop, the title is read again from the web content shown.
                        updateTitleFromWeb();
                    } else {
                        handleAction();
                    }
                }
            }

        }
        return needReturn;
    }

    /**
     * Forwards a page event type and its data to the action bar menu.
     */
    @Override
    public void onEvent(String eventType, String data) {
        actionBar.setMenuImageWithAction(eventType, data);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The parent class runs first; the flag is cleared afterwards, so titles from the next
        // page can show again.
        super.onPageFinished(view, url);
        titleOverridden = false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only the main WebView counts: mobile site URLs clear the title through
        // onTitleReceived(null), and payment URLs hide the menu. Nothing here shows the menu
        // again.
        if (view == getWebView()) {
            if (UrlUtils.isMobileB5mUrl(url)) {
                onTitleReceived(null);
            }
            if (UrlUtils.isPayUrl(url)) {
                actionBar.setMenuVisible(false);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Ignored for other WebViews, after an explicit setTitle, or on an error page; a null
        // title shows app_name. The log line runs in every case.
        if (actionBar != null && view == getWebView() && !titleOverridden && !isErrorPage) {
            actionBar.setTitle(title != null ? title : activity.getString(R.string.app_name));
        }
        Log.i("onReceivedTitle", "title:" + title);
    }

    @Override
    public void setTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title != null ? title : activity.getString(R.string.app_name));
            // The flag is set only when an action bar exists, so with no action bar later page
            // titles are not blocked either.
            titleOverridden = true;
        }
    }
}
