/*
 * Stand-in for the PullToLoadView library (com.srx.widget), which no package registry serves.
 * Written from the app's callers only: the same callback under another name.
 */
package com.srx.widget;

public interface LoadMoreCallback extends PullCallback {
}
