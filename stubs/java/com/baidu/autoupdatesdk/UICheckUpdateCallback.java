/*
 * Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk), which no package registry
 * serves. Written from the app's callers only.
 */
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {

    void onCheckComplete();
}
