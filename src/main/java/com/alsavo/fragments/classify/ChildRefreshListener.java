/*
 * Pulling the category grid in either direction reloads the shared "classify" data. The spinner
 * stops when DataManager calls ClassifyChildFragment.onDataChanged, which completes the refresh.
 */
package com.alsavo.fragments.classify;

import android.widget.GridView;

import com.b5m.core.data.DataManager;
import com.b5m.core.views.pulltorefersh.PullToRefreshBase;

class ChildRefreshListener implements PullToRefreshBase.OnPullRefreshListener<GridView> {
    final ClassifyChildFragment fragment;

    ChildRefreshListener(ClassifyChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        DataManager.getInstance().refreshData("classify");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Both directions use the same key, so the parent fragment's tab list is also refilled
        // from this reload.
        DataManager.getInstance().refreshData("classify");

    }
}
