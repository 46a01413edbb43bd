/*
 * Tab fragment showing a web page. It reloads each time it is shown again and calls
 * tabView.onAppear when a Token event is posted on the EventBus. onPageShow and onPageHide bracket
 * every page load.
 */
package com.alsavo.fragments;

import android.app.Activity;
import android.webkit.WebView;

import com.b5m.core.commons.Logger;
import com.alsavo.events.Token;
import de.greenrobot.event.EventBus;

public class CartFragment extends TabFragment {

    @Override
    public void onPageStarted(WebView paramWebView, String paramString) {
        super.onPageStarted(paramWebView, paramString);
        onPageShow();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked so a repeated attach does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(Token token) {
        // Also logs this instance and its current URL for each Token event.
        if (this.tabView != null)
            this.tabView.onAppear();
        Logger.i("AppearCartPostEvent", "loginSuccess " + this + "======" + getUrl());
    }

    @Override
    public void onHiddenChanged(boolean paramBoolean) {
        super.onHiddenChanged(paramBoolean);
        // Reloads only when the fragment becomes visible, not when it is hidden.
        if ((!paramBoolean) && (this.tabView != null))
            this.tabView.reload();
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
        onPageHide();
    }
}
