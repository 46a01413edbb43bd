/*
 * Forwards each pull on the web view container to the fragment's refreshPage, which stops the
 * current load and forces a full reload of its url.
 */
package com.b5m.core.fragments;

import android.webkit.WebView;

import com.b5m.core.views.pulltorefersh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
    final BaseWebFragment fragment;
    PullRefreshListener(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        fragment.refreshPage();
    }
}
