/*
 * Web tab set up from a HomeTabItem argument that supplies its url and title. doInitViews creates
 * the web delegate, stores it in both webDelegate and tabView, enables pull-to-refresh, then lets
 * the base set up the page. While pages load, onProgressChanged allows pull-to-refresh only when
 * the WebView has no back history, checking once per load.
 */
package com.alsavo.fragments;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.b5m.core.ui.BaseUIManager;
import com.b5m.core.ui.WebDelegateFactory;
import com.alsavo.R;
import com.alsavo.modem.HomeTabItem;

public class TabFragment extends WebFragment {

    protected BroadcastReceiver broadcastReceiver;
    protected LocalBroadcastManager localBroadcastManager;
    protected BaseUIManager webDelegate;
    protected BaseUIManager tabView;
    private boolean progressHandled;

    @Override
    public int getLayoutId() {
        return R.layout.tab_fragment;
    }
    @Override
    public void initBundle2(Bundle args) {
        // A missing HomeTabItem leaves the url and title as they were.
        HomeTabItem tabItem = (HomeTabItem) args.getParcelable("HomeTabItem");
        if (tabItem != null) {
            Log.d("[TabFragment]", "initBundle() : url = " + tabItem.url + ", title = " + tabItem.title);
            setUrl(tabItem.url);
            setTitle(tabItem.title);
        }
    }
    @Override
    public void doInitViews(View view) {
        webDelegate = tabView = WebDelegateFactory.createWebDelegate(this, view);
        setPage(webDelegate);
        webDelegate.getRefreshLayout().setRefreshEnabled(true);
        super.doInitViews(view);
        loaded = true;
    }
    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    }
    @Override
    public void onActivityReady() {
        // Re-applies the stored title before the base reacts to the activity being ready.
        setTitle(title);
        super.onActivityReady();
    }
    protected int getHideHeaderHeight() {
        return 0;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webDelegate.destroy();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (broadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress <= 25) {
            progressHandled = false;
        } else if (!progressHandled) {
            progressHandled = true;
            if (view != null && view.canGoBack()) {
                webDelegate.getRefreshLayout().setRefreshEnabled(false);
            } else {
                webDelegate.getRefreshLayout().setRefreshEnabled(true);
            }
        }
    }
}
