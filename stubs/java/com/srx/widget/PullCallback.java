/*
 * Stand-in for the PullToLoadView library (com.srx.widget), which no package registry serves.
 * Written from the app's callers only: what a PullToLoadView asks its owner.
 */
package com.srx.widget;

public interface PullCallback {

    void onLoadMore();

    void onRefresh();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
